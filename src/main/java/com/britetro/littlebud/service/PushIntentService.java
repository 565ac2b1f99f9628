/*
 * Handles push SDK callbacks: pass-through messages, the assigned client id, and status events
 * that are only logged. A pass-through payload is acknowledged, decoded and parsed as JSON into a
 * CommandResponse. Its desc is then posted on EventBus as a TestPushEvent, with all-digit text
 * first formatted as a time. A new client id is posted as a PushEvent and saved through
 * PushHelper, so the next initPushClient call can show it without waiting for the SDK.
 */
package com.britetro.littlebud.service;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.britetro.littlebud.lib.utils.JLogUtil;
import com.britetro.littlebud.lib.utils.JTextUtils;
import com.britetro.littlebud.push.CommandResponse;
import com.britetro.littlebud.push.PushEvent;
import com.britetro.littlebud.push.PushHelper;
import com.britetro.littlebud.push.TestPushEvent;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class PushIntentService extends GTIntentService {
    private static final String TAG = "PushIntentService";
    public static final String KEY_MSG_CACHE = "KEY_MSG_CACHE_V3";

    public PushIntentService() {
        JLogUtil.d("PushIntentService", "PushIntentService() called");
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        JLogUtil.w(TAG, "onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        String taskId = gtTransmitMessage.getTaskId();
        String messageId = gtTransmitMessage.getMessageId();
        byte[] payload = gtTransmitMessage.getPayload();
        // Feedback is sent for every message before the payload is checked, so messages with a
        // null or unparsable payload are acknowledged too.
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 90061);
        JLogUtil.w(TAG, "call sendFeedbackMessage = " + (result ? "success" : "failed"));
        if (payload != null) {
            // The bytes are decoded with the platform default charset.
            String data = new String(payload);
            JLogUtil.w(TAG, "收到一条透传消息 ---> " + data);
            // Text that is not a JSON object, parses to null, or reports isEmpty is dropped
            // without posting any event.
            if (!JTextUtils.isJsonObject(data)) {
                return;
            }
            CommandResponse response = JSON.parseObject(data, CommandResponse.class);
            if (null == response) {
                return;
            }
            if (response.isEmpty()) {
                return;
            }
            analysisCommand(response);
        }
    }

    /**
     * 透传指令分析，目前只把 desc 作为测试消息发出
     *
     * @param response
     */
    private void analysisCommand(CommandResponse response) {
        sendTestMessage(response.getDesc());
    }

    private void sendTestMessage(String message) {
        // 纯数字的内容按时间戳格式化后再展示
        if (TextUtils.isDigitsOnly(message)) {
            // An all-digit string is read as epoch milliseconds and formatted in the device's
            // default time zone. Digits beyond long range, such as a 20-digit string, make
            // parseLong throw, and the text is then posted unchanged after a log line.
            try {
                long time = Long.parseLong(message);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                message = format.format(time);
            } catch (NumberFormatException e) {
                JLogUtil.w(TAG, "sendTestMessage: not a timestamp -> " + message);
            }
        }
        EventBus.getDefault().post(new TestPushEvent(message));
    }


    /**
     * 收到个推分配的 clientid，广播并缓存
     *
     * @param context
     * @param clientid
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        JLogUtil.d(TAG, "onReceiveClientId() called with: context = [" + context + "], clientid = [" + clientid + "]");
        // The event is posted before the id is stored, so a subscriber that reads
        // PushHelper.getClientId during delivery may still get the previously cached value.
        EventBus.getDefault().post(new PushEvent(clientid));
        PushHelper.getInstance().setClientId(clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        JLogUtil.d(TAG, "onReceiveOnlineState() called with: context = [" + context + "], online = [" + online + "]");
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        gtCmdMessage.getAction();
        JLogUtil.d(TAG, "onReceiveCommandResult() called with: context = [" + context + "], cmdMessage = [" + gtCmdMessage + "]");
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
        JLogUtil.d(TAG, "onNotificationMessageArrived() called with: context = [" + context + "], gtNotificationMessage = [" + gtNotificationMessage + "]");
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        JLogUtil.d(TAG, "onNotificationMessageClicked() called with: context = [" + context + "], gtNotificationMessage = [" + gtNotificationMessage + "]");
    }
}

/*
 * Exercises push registration and delivery under Robolectric. The device screen is started and
 * must store a client id, show it as text and draw a QR image that decodes back to a search link
 * ending in that id; with the network shadowed as down, it must show an error dialog and store no
 * id. Payloads are fed straight into PushIntentService, and the test instance subscribes to the
 * default EventBus so that each TestPushEvent posted lands in mPushed. setUp empties the push
 * helper's client id before every test.
 */
package com.britetro.littlebud.message;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.TestSupport;
import com.britetro.littlebud.lib.cache.MMKVUtils;
import com.britetro.littlebud.push.PushHelper;
import com.britetro.littlebud.push.TestPushEvent;
import com.britetro.littlebud.service.PushIntentService;
import com.britetro.littlebud.ui.LoginActivity_;
import com.igexin.sdk.message.GTTransmitMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Filled only while a test has this instance registered on the default EventBus; each test
     * registers inside a try and unregisters in finally, so a failed assertion never leaves this
     * instance subscribed to the shared bus.
     */
    private final List<String> mPushed = new ArrayList<>();

    /**
     * Called by EventBus for each TestPushEvent posted while registered; messages are kept in
     * arrival order, which the index checks below rely on.
     */
    @Subscribe
    public void onTestPush(TestPushEvent event) {
        mPushed.add(event.getMessage());
    }

    @Before
    public void setUp() {
        // The helper keeps the id in memory across tests: start each one as a device with none.
        PushHelper.getInstance().setClientId("");
    }

    @Test
    public void deviceScreenRegistersForPushAndShowsTheClientIdAsQrCode() {
        ActivityController<LoginActivity_> controller = Robolectric.buildActivity(LoginActivity_.class).setup();
        LoginActivity_ activity = controller.get();
        TextView tvClientId = activity.findViewById(R.id.id_tv_client_id);
        ImageView ivQrCode = activity.findViewById(R.id.id_iv_qr_code);

        // The id reaches MMKV under PUSH_CLIENT_ID asynchronously, so the value is read only once
        // it is non-empty.
        TestSupport.idleUntil(() -> !MMKVUtils.getString("PUSH_CLIENT_ID", "").isEmpty());
        String cid = MMKVUtils.getString("PUSH_CLIENT_ID", "");
        // Thirty-two lowercase hexadecimal characters.
        assertTrue(cid.matches("[0-9a-f]{32}"));
        assertEquals("ClientID:" + cid, tvClientId.getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.id_tv_device_info)).getText().toString().startsWith("应用版本："));

        // A one-element array so the lambda below can hand back the last decoded text.
        String[] scanned = new String[1];
        TestSupport.idleUntil(() -> {
            // While the image holds no bitmap yet, or decoding yields null, the comparison fails
            // and polling goes on.
            if (ivQrCode.getDrawable() instanceof BitmapDrawable) {
                scanned[0] = decode(((BitmapDrawable) ivQrCode.getDrawable()).getBitmap());
            }
            return ("https://www.baidu.com/s?wd=" + cid).equals(scanned[0]);
        });
        // Drives the activity to destroyed so it does not outlive the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void offlineDeviceWithoutClientIdIsAskedToCheckTheNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports an active WiFi network in the disconnected state; it is set before the activity
        // starts so its first look at connectivity already sees no connection.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        ActivityController<LoginActivity_> controller = Robolectric.buildActivity(LoginActivity_.class).setup();
        TestSupport.idleUntil(() -> true);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("网络连接错误，请检查你的网络设置。",
                ((TextView) dialog.findViewById(R.id.id_tv_dialog_content)).getText().toString());
        // Nothing was stored while offline.
        assertEquals("", MMKVUtils.getString("PUSH_CLIENT_ID", ""));
        controller.pause().stop().destroy();
    }

    @Test
    public void pushedCommandBecomesTestMessage() {
        EventBus.getDefault().register(this);
        try {
            PushIntentService service = new PushIntentService();
            Context context = RuntimeEnvironment.getApplication();
            // Plain text in desc is posted unchanged and becomes the first entry.
            service.onReceiveMessageData(context, message("{\"desc\":\"今晚七点直播课\"}"));
            // A bare number is a time stamp, shown as a date.
            service.onReceiveMessageData(context, message("{\"desc\":\"0\"}"));
            // Not JSON, or a command without desc: nothing is posted.
            service.onReceiveMessageData(context, message("hello"));
            // An empty desc posts nothing.
            service.onReceiveMessageData(context, message("{\"desc\":\"\"}"));
            // A message without payload bytes must also post nothing.
            service.onReceiveMessageData(context, new GTTransmitMessage("task", "msg", null));

            assertEquals(2, mPushed.size());
            assertEquals("今晚七点直播课", mPushed.get(0));
            // Epoch zero in local time falls on 1969-12-31 west of UTC and on 1970-01-01
            // elsewhere, hence both years; zone offsets are whole minutes, so the seconds stay 00.
            assertTrue(mPushed.get(1).matches("19(69|70)-\\d\\d-\\d\\d \\d\\d:\\d\\d:00"));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void numberTooLongForATimeStampIsPostedAsItIs() {
        EventBus.getDefault().register(this);
        try {
            new PushIntentService().onReceiveMessageData(RuntimeEnvironment.getApplication(),
                    message("{\"desc\":\"20240601123000123456\"}"));
            // Twenty digits is beyond the nineteen-digit range of a Java long; the text arrives
            // unchanged as the only entry.
            assertEquals(List.of("20240601123000123456"), mPushed);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Wraps the payload as UTF-8 bytes in a transmit message with fixed task and message ids.
     */
    private static GTTransmitMessage message(String payload) {
        return new GTTransmitMessage("task-1", "msg-1", payload.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Reads a QR bitmap through a ZXingView whose delegate catches the decoded text.
     */
    private static String decode(Bitmap bitmap) {
        String[] result = new String[1];
        ZXingView view = new ZXingView(RuntimeEnvironment.getApplication(), null);
        view.setDelegate(new QRCodeView.Delegate() {
            @Override
            public void onScanQRCodeSuccess(String text) {
                result[0] = text;
            }

            @Override
            public void onCameraAmbientBrightnessChanged(boolean isDark) {
            }

            @Override
            public void onScanQRCodeOpenCameraError() {
            }
        });
        view.decodeQRCode(bitmap);
        // Null when the success callback has not run by this point, for example when no code was
        // found; the polling caller then tries again on its next pass.
        return result[0];
    }
}

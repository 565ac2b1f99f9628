/*
 * Starts the push SDK and keeps the push client id in memory and in MMKVUtils storage under
 * PUSH_CLIENT_ID. initPushClient first tells the listener any cached id, then initializes the SDK
 * only when the network is connected. The SDK later delivers a new id to PushIntentService, which
 * stores it back through setClientId. One lazily created shared instance holds the id, so
 * getClientId and setClientId see the same value for every caller.
 */
package com.britetro.littlebud.push;

import android.text.TextUtils;

import com.britetro.littlebud.lib.cache.MMKVUtils;
import com.britetro.littlebud.lib.utilcode.Utils;
import com.britetro.littlebud.lib.utils.JLogUtil;
import com.britetro.littlebud.lib.utils.NetworkUtil;
import com.britetro.littlebud.service.CommonPushService;
import com.britetro.littlebud.service.PushIntentService;
import com.igexin.sdk.PushManager;

public class PushHelper {

    private String mClientId;

    private static PushHelper instance;

    public static final int FLAG_DISPLAY_CID = 0;
    public static final int FLAG_SHOW_NET_DIALOG = 1;

    public interface PushListener {
        void doNext(int flag, String message);
    }

    /**
     * With no cached id, an offline device asks the listener for the network dialog; with a cached
     * id, the id is shown first and being offline stays silent.
     */
    public void initPushClient(PushListener subscribe) {
        getClientId();
        if (TextUtils.isEmpty(mClientId)) {
            JLogUtil.methodStep("ClientId is Empty");
            initPushServer(true, subscribe);
        } else {
            if (null != subscribe) {
                subscribe.doNext(FLAG_DISPLAY_CID, mClientId);
            }
            initPushServer(false, subscribe);
        }
    }

    private void initPushServer(boolean showDialog, PushListener subscribe) {
        if (!NetworkUtil.isConnected()) {
            if (showDialog) {
                if (null != subscribe) {
                    subscribe.doNext(FLAG_SHOW_NET_DIALOG, "");
                }
            }
            return;
        }
        // A status text is also sent under FLAG_DISPLAY_CID, so a listener that already showed a
        // cached id receives this text after it.
        if (null != subscribe) {
            subscribe.doNext(FLAG_DISPLAY_CID, "【个推】正在注册客户端...");
        }
        PushManager.getInstance().initialize(
                Utils.getApp()
                , CommonPushService.class);
        PushManager.getInstance().registerPushIntentService(Utils.getApp(), PushIntentService.class);
    }

    public String getClientId() {
        // Storage is read only while the in-memory id is empty; once the field is set, later calls
        // return it without touching storage.
        if (TextUtils.isEmpty(mClientId)) {
            mClientId = MMKVUtils.getString("PUSH_CLIENT_ID", "");
        }
        return mClientId;
    }

    public void setClientId(String clientId) {
        this.mClientId = clientId;
        MMKVUtils.put("PUSH_CLIENT_ID", mClientId);
    }

    public static PushHelper getInstance() {
        if (instance == null) {
            synchronized (PushHelper.class) {
                if (instance == null) {
                    instance = new PushHelper();
                }
            }
        }
        return instance;
    }
}

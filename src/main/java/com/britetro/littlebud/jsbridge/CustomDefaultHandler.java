/*
 * Handles a default message sent from the page's JavaScript through the bridge. It logs the
 * payload, shows it in a dialog on the current foreground activity, and answers with a fixed
 * acknowledgement string when a callback is supplied.
 */
package com.britetro.littlebud.jsbridge;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.britetro.littlebud.lib.app.ActivityStackManger;
import com.britetro.littlebud.lib.dialog.CustomDialogHelper;
import com.britetro.littlebud.lib.utils.JLogUtil;

public class CustomDefaultHandler implements BridgeHandler {
    private static final String TAG = "CustomDefaultHandler";
    @Override
    public void handler(String data, CallBackFunction function) {
        JLogUtil.d(TAG, "data = " + data);
        CustomDialogHelper.showCustomMessageDialog(ActivityStackManger.getInstance().getCurrentActivity(), String.format("收到JS发来的默认消息:\n%s", data));
        // The bridge may pass no callback, so the reply is sent only when one exists.
        if (function != null) {
            function.onCallBack("洞拐已收到");
        }
    }
}

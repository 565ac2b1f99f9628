// Stand-in for lzyzsd JsBridge (not served): a WebView whose pages send messages with
// window.WebViewJavascriptBridge.send(data); each one goes to the default handler on the main thread.
// Pages pass no reply function through this bridge, so the handler gets none.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class BridgeWebView extends WebView {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private BridgeHandler mDefaultHandler;

    @SuppressLint("SetJavaScriptEnabled")
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsInterface(), "WebViewJavascriptBridge");
    }

    public void setDefaultHandler(BridgeHandler handler) {
        mDefaultHandler = handler;
    }

    public final class JsInterface {
        @JavascriptInterface
        public void send(final String data) {
            mMainHandler.post(() -> {
                if (mDefaultHandler != null) {
                    mDefaultHandler.handler(data, null);
                }
            });
        }
    }
}

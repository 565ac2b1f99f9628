/*
 * WebView subclass whose attribute-based constructor keeps http and https navigation inside the
 * view and applies a fixed settings profile. That profile turns JavaScript and DOM storage on,
 * zoom off, app cache off, and blocks network images. The context-only constructor skips both
 * steps and only sets a light gray background, so views built in code keep the SDK's default
 * client and settings.
 */
package com.britetro.littlebud.tbs.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class X5WebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context arg0, AttributeSet arg1) {
        super(arg0, arg1);
        // 只在本控件内加载 http/https 链接，其它协议一律拦截
        this.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every URL returns true, so http and https links are reloaded in this view and
                // links with any other scheme are not opened at all.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                }
                return true;
            }
        });

        initWebViewSettings();
        this.getView().setClickable(true);
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSettings() {
        WebSettings webSetting = this.getSettings();
        webSetting.setJavaScriptEnabled(true);
        this.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        // 自适应屏幕
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setDisplayZoomControls(false);
        // Network images stay blocked even though automatic image loading is on below, so only
        // images from non-network sources can appear.
        webSetting.setBlockNetworkImage(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setDefaultTextEncodingName("utf-8");
        webSetting.setAppCacheEnabled(false);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(0);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setCacheMode(2);
        // Insecure scripts and frames are blocked on secure pages; insecure pictures and media
        // still load.
        webSetting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    public X5WebView(Context arg0) {
        super(arg0);
        // The opaque ARGB value gives a light gray background; this constructor applies no client
        // or settings.
        setBackgroundColor(0xfff2f2f2);
    }
}

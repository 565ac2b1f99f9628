/*
 * Base activity for screens that show pages in an X5WebView, an embedded browser view from the
 * Tencent X5 SDK. On creation it makes the window translucent and adds a layout listener that
 * hides a fixed label view. Subclasses pass their web view to initWebView, which clears it,
 * reports load progress and loads the URL. The stored reference then lets onPause, onResume and
 * onDestroy pass the lifecycle on to that view, and onLoadComplete is the hook subclasses
 * override.
 */
package com.britetro.littlebud.base;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;
import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.utils.JLogUtil;
import com.britetro.littlebud.lib.views.HorizontalProgressBar;
import com.britetro.littlebud.tbs.utils.X5WebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;

public abstract class BaseWebActivity<P extends BasePresenter> extends BaseNormalActivityAdv<P> {

    public static final String KEY_WEBSITE = "KEY_WEBSITE";
    public static final String KEY_WEB_TITLE = "KEY_WEB_TITLE";
    public static final String KEY_WEB_CONTENT = "KEY_WEB_CONTENT";

    private X5WebView x5WebView;

    @Nullable
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The listener runs on every layout change of the decor view, so the label is hidden again
        // if it comes back after a later layout; only the first match is hidden.
        getWindow().getDecorView().addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {

            ArrayList<View> outView = new ArrayList<>();
            getWindow().getDecorView().findViewsWithText(outView, "QQ浏览器",
                    View.FIND_VIEWS_WITH_TEXT);
            if (outView.size() > 0) {
                outView.get(0).setVisibility(View.GONE);
            }
        });

    }

    @SuppressWarnings("unused")
    protected void initWebView(final X5WebView x5WebView, final String url, HorizontalProgressBar mProgressBar) {
        JLogUtil.d("initWebView() called with: url = [" + url + "]");
        // A null view returns before the field is set, so the lifecycle methods leave every web
        // view alone.
        if (x5WebView == null) {
            return;
        }
        x5WebView.clearCache(true);
        x5WebView.clearHistory();
        x5WebView.requestFocus();

        // Stored so that onPause, onResume and onDestroy reach this view; a second call replaces
        // the earlier reference.
        this.x5WebView = x5WebView;
        x5WebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                if (mProgressBar != null) {
                    mProgressBar.setProgress(newProgress);
                    // Reaching 100 hides the bar, calls onLoadComplete and allows network images
                    // again; with a null bar none of these steps run.
                    if (newProgress >= 100) {
                        mProgressBar.setVisibility(View.GONE);
                        onLoadComplete();
                        view.getSettings().setBlockNetworkImage(false);
                    }
                }
            }
        });
        if (!TextUtils.isEmpty(url)) {
            x5WebView.loadUrl(url);
        }
    }

    protected void onLoadComplete() {
    }

    @Override
    protected void onDestroy() {
        if(x5WebView!=null){
            x5WebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(x5WebView!=null){
            x5WebView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(x5WebView!=null){
            x5WebView.onResume();
        }
    }
}

/*
 * Fragment counterpart of BaseWebActivity for pages shown in an X5WebView. onViewCreated makes the
 * host window translucent and adds a decor view layout listener that hides the first view carrying
 * a fixed label. The view and the listener are kept in fields so that onDestroyView can remove
 * exactly that listener. attachWebView stores the web view, logs load progress and loads the URL,
 * and onDestroy destroys the stored view.
 */
package com.britetro.littlebud.base;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.britetro.littlebud.lib.base.BaseNormalFragmentAdv;
import com.britetro.littlebud.lib.mvp.IPresenter;
import com.britetro.littlebud.lib.utils.JLogUtil;
import com.britetro.littlebud.tbs.utils.X5WebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;

@SuppressWarnings("unused")
public abstract class BaseWebFragment<P extends IPresenter> extends BaseNormalFragmentAdv<P> {


    public static final String KEY_WEBSITE = "KEY_WEBSITE";
    public static final String KEY_WEB_TITLE = "KEY_WEB_TITLE";
    public static final String KEY_WEB_CONTENT = "KEY_WEB_CONTENT";

    private X5WebView x5WebView;

    private View labelHost;
    private View.OnLayoutChangeListener labelListener;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = getActivity();
        // Without an attached activity no listener is added, and onDestroyView then finds nothing
        // to remove.
        if (activity == null) {
            return;
        }
        activity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        labelListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {

            // Errors while searching or hiding are printed and swallowed, so a layout pass never
            // throws from here.
            try {
                ArrayList<View> outView = new ArrayList<>();
                activity.getWindow().getDecorView().findViewsWithText(outView, "QQ浏览器",
                        View.FIND_VIEWS_WITH_TEXT);
                if (outView.size() > 0) {
                    outView.get(0).setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
        labelHost = activity.getWindow().getDecorView();
        labelHost.addOnLayoutChangeListener(labelListener);
    }

    @Override
    public void onDestroyView() {
        // Removing the listener before clearing the fields keeps it from staying on the activity's
        // decor view after this fragment's view is gone.
        if (labelHost != null && labelListener != null) {
            labelHost.removeOnLayoutChangeListener(labelListener);
        }
        labelHost = null;
        labelListener = null;
        super.onDestroyView();
    }


    @SuppressWarnings("unused")
    protected void attachWebView(final X5WebView x5WebView, final String url) {
        // Unlike initWebView in the activity there is no null check, so a null view throws at
        // setWebChromeClient.
        this.x5WebView = x5WebView;
        x5WebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                JLogUtil.d("onProgressChanged called with progress = " + newProgress);
            }
        });
        if (!TextUtils.isEmpty(url)) {
            x5WebView.loadUrl(url);
        }
    }

    @Override
    public void onDestroy() {
        if(x5WebView!=null){
            x5WebView.destroy();
        }
        super.onDestroy();
    }
}

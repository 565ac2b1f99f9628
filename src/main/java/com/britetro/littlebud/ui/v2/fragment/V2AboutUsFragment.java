/*
 * Fragment that shows the about-us web page in an X5WebView. The page address comes from passing
 * ApiConfig.H5_ABOUT_US through HttpManager.redirect, and it is attached when initData runs.
 */
package com.britetro.littlebud.ui.v2.fragment;

import com.britetro.littlebud.R;
import com.britetro.littlebud.base.BaseWebFragment;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.okhttp.ApiConfig;
import com.britetro.littlebud.lib.okhttp.HttpManager;
import com.britetro.littlebud.tbs.utils.X5WebView;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_v2_about_us)
public class V2AboutUsFragment extends BaseWebFragment {

    @ViewById(R.id.id_x5_web_about_us) X5WebView x5WebView;

    @Override
    protected void getDataFromNet() {

    }

    @Override
    protected void initData() {
        attachWebView(x5WebView, HttpManager.redirect(ApiConfig.H5_ABOUT_US));
    }

    @Override
    protected void setupFragmentComponent(AppComponent appComponent) {

    }

    @Override
    public boolean useEventBus() {
        return false;
    }
}

/*
 * Opens a web page in an X5WebView: either inline HTML from the KEY_WEB_CONTENT extra or a site
 * from KEY_WEBSITE, with the title from KEY_WEB_TITLE in the toolbar. init first applies the
 * file-URL access flags from the KEY_BOOLEAN extra. It then prefers inline content over the
 * website when both are given, and shows an exit dialog when neither is set. The presenter is
 * injected through a CommonWeb Dagger component built on the shared AppComponent.
 */
package com.britetro.littlebud.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.base.BaseWebActivity;
import com.britetro.littlebud.di.component.DaggerCommonWebComponent;
import com.britetro.littlebud.di.module.CommonWebModule;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.lib.mvp.BaseModel;
import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.mvp.IModel;
import com.britetro.littlebud.lib.mvp.IViewAdvance;
import com.britetro.littlebud.lib.views.HorizontalProgressBar;
import com.britetro.littlebud.mvp.presenter.CommonWebPresenter;
import com.britetro.littlebud.mvp.view.ICommonWebView;
import com.britetro.littlebud.tbs.utils.X5WebView;
import com.fentavel.lib.richtext.RichTextUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.harry.fastdagger.annotation.MvpFastDagger;

/**
 * 通用网页：KEY_WEBSITE 打开网址，KEY_WEB_CONTENT 显示一段HTML内容
 */
@MvpFastDagger(baseModelImpClazz = BaseModel.class, basePresenterClazz = BasePresenter.class, dependencies = AppComponent.class, iBaseModelClazz = IModel.class, iBaseViewClazz = IViewAdvance.class, modules = AppModule.class, name = "CommonWeb", scopeClazz = PerActivity.class)
@EActivity(R.layout.activity_common_web)
public class CommonWebActivity extends BaseWebActivity<CommonWebPresenter> implements ICommonWebView {

    @Extra(KEY_WEBSITE)
    String mWebsite;
    @Extra(KEY_WEB_CONTENT)
    String mWebContent;
    @Extra(KEY_WEB_TITLE)
    String mWebTitle;
    /**
     * 是否允许本地页面跨域访问
     */
    @Extra("KEY_BOOLEAN")
    boolean isCrossDomain;

    @ViewById(R.id.id_tv_custom_toolbar_title)
    TextView tvTitle;
    @ViewById(R.id.id_x5_web)
    X5WebView mWebView;
    @ViewById(R.id.id_pb_webview)
    HorizontalProgressBar mProgressBar;

    @AfterViews
    void init() {
        // mWebTitle is null when KEY_WEB_TITLE was not passed, and setText(null) shows an empty
        // title.
        tvTitle.setText(mWebTitle);
        setToolbarPaddingWhenTransStatusBar();

        // Set before any load, so inline HTML and URL pages follow the same file-access rules;
        // both flags are false when the extra is absent.
        mWebView.getSettings().setAllowFileAccessFromFileURLs(isCrossDomain);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(isCrossDomain);
        // Inline content wins. For example, with both a content string and a website passed, only
        // the HTML is shown and mWebsite is ignored.
        if (!TextUtils.isEmpty(mWebContent)) {
            // An empty URL is given to initWebView in this branch; the page comes from the inline
            // HTML instead.
            initWebView(mWebView, "", mProgressBar);
            // The HTML passes through RichTextUtils.transRichText first, and a null base URL
            // leaves relative links in the content with no page to resolve against.
            mWebView.loadDataWithBaseURL(null, RichTextUtils.transRichText(mWebContent), "text/html", "utf-8", null);
        } else if (!TextUtils.isEmpty(mWebsite)) {
            // Only in this branch does initWebView receive a real address.
            initWebView(mWebView, mWebsite, mProgressBar);
        } else {
            showExitMessageDialog("网页地址错误，无法打开。");
        }
    }

    /**
     * The toolbar back arrow behaves like the system back key.
     */
    @Click(R.id.id_iv_custom_toolbar_back)
    void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * The CommonWebModule holds this activity as its view, and inject(this) assigns mPresenter.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerCommonWebComponent.builder()
                .appComponent(appComponent)
                .commonWebModule(new CommonWebModule(this))
                .build()
                .inject(this);
    }
}

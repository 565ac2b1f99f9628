/*
 * Shows an agreement text fetched from the server. The mType extra picks both the toolbar title
 * and the value sent with the request. The view-setup hook starts the fetch once views are bound.
 * The request callback shows a loading indicator at start and hides it at finish. On success it
 * puts the returned string into the content view, and on failure it shows a dialog with the
 * message passed back.
 */
package com.britetro.littlebud.ui;

import android.view.View;
import android.widget.TextView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.lib.adapter.HttpCallbackAdapter;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.mvp.model.request.UserProtocalRequest;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 用户协议("1") / 隐私协议("2")
 */
@EActivity(R.layout.activity_user_protocal)
public class UserProtocalActivity extends BaseNormalActivityAdv {

    @Extra("KEY_STRING")
    String mType;

    @ViewById(R.id.id_tv_custom_toolbar_title)
    TextView tvTitle;
    @ViewById(R.id.id_tv_protocal_content)
    TextView tvContent;

    @AfterViews
    void init() {
        // Only the exact string "2" selects the privacy title; null, "1" or any other value falls
        // back to the user agreement title.
        tvTitle.setText("2".equals(mType) ? "用户隐私协议" : "小花蕾用户协议");
        setToolbarPaddingWhenTransStatusBar();
        getDataFromNet();
    }

    @Override
    protected void getDataFromNet() {
        // The same mType is sent with the request, so the title and the fetched text stay in step.
        // If the extra was never supplied, mType is passed as null.
        new UserProtocalRequest(this, mType)
                .setHttpCallback(new HttpCallbackAdapter<UserProtocalRequest, String>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onResult(UserProtocalRequest request, String content) {
                        tvContent.setText(content);
                    }

                    @Override
                    public void onFail(UserProtocalRequest request, int code, String message) {
                        showExitMessageDialog(message);
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }
                }).get();
    }

    @Click(R.id.id_iv_custom_toolbar_back)
    void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Empty, so no component is built for this screen; it creates its request object directly
     * instead.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }
}

/*
 * Loads a page description from the URL in the KEY_STRING extra and renders its items natively in
 * a vertical RecyclerView. init checks the URL, then getDataFromNet sends a NativeH5Request. Its
 * callback shows and hides loading, stores the response content in mItems and passes it to
 * initAdapter; a failure only shows the message. The adapter is created on the first successful
 * load and reused after that. No Dagger component is set up, so setupActivityComponent stays
 * empty.
 */
package com.britetro.littlebud.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.britetro.littlebud.R;
import com.britetro.littlebud.adapter.NativeH5MultiAdapter;
import com.britetro.littlebud.bean.v2.NativeH5Bean;
import com.britetro.littlebud.bean.v2.NativeH5Response;
import com.britetro.littlebud.lib.adapter.HttpCallbackAdapter;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.mvp.model.request.NativeH5Request;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 原生方式展示的H5页面（学习指南、招募、活动），KEY_STRING 为页面数据地址
 */
@EActivity(R.layout.activity_common_native_h5)
public class CommonNativeH5Activity extends BaseNormalActivityAdv {

    /**
     * Filled from the KEY_STRING extra before init runs; it stays null when the extra is absent.
     */
    @Extra("KEY_STRING")
    String mUrl;

    @ViewById(R.id.id_rv_native_h5)
    RecyclerView mRecyclerView;

    private NativeH5MultiAdapter mAdapter;
    private List<NativeH5Bean> mItems;

    @AfterViews
    void init() {
        setToolbarPaddingWhenTransStatusBar();
        // A null or empty URL stops here with an exit dialog, and no request is sent.
        if (TextUtils.isEmpty(mUrl)) {
            showExitMessageDialog("页面地址错误，无法查看哦。");
            return;
        }
        getDataFromNet();
    }

    /**
     * Each call sends a new request, and on success the list on screen is replaced by the new
     * content.
     */
    @Override
    protected void getDataFromNet() {
        new NativeH5Request(this, mUrl)
                .setHttpCallback(new HttpCallbackAdapter<NativeH5Request, NativeH5Response>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onResult(NativeH5Request request, NativeH5Response response) {
                        // mItems is replaced with the latest response content, not merged with the
                        // old list.
                        mItems = response.getContent();
                        initAdapter();
                    }

                    @Override
                    public void onFail(NativeH5Request request, int errorCode, String msg) {
                        // On failure any list already shown stays on screen, and only the message
                        // appears.
                        showMessage(msg);
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }
                }).request();
    }

    /**
     * The first call creates the adapter and the linear layout manager. Later calls hand the new
     * list to setNewData, so the RecyclerView keeps the same adapter across reloads.
     */
    private void initAdapter() {
        if (mAdapter == null) {
            mAdapter = new NativeH5MultiAdapter(mItems);
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        } else {
            mAdapter.setNewData(mItems);
        }
    }

    @Click(R.id.id_iv_custom_toolbar_back)
    void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Left empty because this screen declares no component and has no presenter to inject.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }
}

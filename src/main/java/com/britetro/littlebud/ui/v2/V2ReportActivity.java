/*
 * Shows one learning report as a list in a RecyclerView. The data comes from a JSON string passed
 * as an extra, which is parsed directly. When that extra is empty, it comes from a network request
 * keyed by the report id extra instead. Either path turns the response into ReportBean items and
 * hands them to initAdapter. initAdapter builds the adapter the first time and refreshes its data
 * on later calls. The adapter is released when the activity is destroyed.
 */
package com.britetro.littlebud.ui.v2;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.britetro.littlebud.R;
import com.britetro.littlebud.adapter.V2ReportMultiAdapter;
import com.britetro.littlebud.bean.report.ReportBean;
import com.britetro.littlebud.lib.adapter.HttpCallbackAdapter;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.utils.JListKit;
import com.britetro.littlebud.mvp.model.bean.report.V2GenericReportResponse;
import com.britetro.littlebud.mvp.model.request.v2.V2GetReportByIdRequest;
import com.britetro.littlebud.test.TestDataProvider;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_report_v2)
public class V2ReportActivity extends BaseNormalActivityAdv {

    @ViewById(R.id.id_rv_report) RecyclerView mRecyclerView;

    @Extra("KEY_STRING")
    String mReportId;

    @Extra("KEY_JSON")
    String reportJson;

    private V2ReportMultiAdapter mAdapter;
    /**
     * Starts as an empty list so the field is never null before data arrives. Each load replaces
     * it wholesale rather than adding to it.
     */
    private List<ReportBean> mItems = JListKit.newArrayList();

    /**
     * Runs once views are bound, so mRecyclerView is ready for initAdapter. A non-empty JSON extra
     * takes priority over the id extra. In that case mReportId is overwritten with the parsed
     * response's id, so getReportId reflects the report in the JSON.
     */
    @AfterViews
    void init() {
        if (!TextUtils.isEmpty(reportJson)) {
            V2GenericReportResponse response = JSON.parseObject(reportJson, V2GenericReportResponse.class);
            mReportId = String.valueOf(response.getId());
            mItems = TestDataProvider.mockV2ReportData(response);
            initAdapter(response);
        } else {
            getDataFromNet();
        }
    }

    public String getReportId() {
        return mReportId;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every resume, not only when the activity is created.
        requestFullScreen();
    }

    @Override
    protected void getDataFromNet() {
        V2GetReportByIdRequest request = new V2GetReportByIdRequest(this, mReportId);

        request.setHttpCallback(new HttpCallbackAdapter<V2GetReportByIdRequest, V2GenericReportResponse>(){
            @Override
            public void onResult(V2GetReportByIdRequest request, V2GenericReportResponse response) {
                if (response == null || response.isEmpty()) {
                    showExitMessageDialog("暂无学习报告");
                } else {
                    mItems = TestDataProvider.mockV2ReportData(response);
                    initAdapter(response);
                }
            }

            @Override
            public void onFail(V2GetReportByIdRequest request, int code, String message) {
                showMessage(message);
            }
        }).get();
    }

    /**
     * The adapter and layout manager are created only on the first call. Later calls pass the
     * current mItems to setNewData, so the existing adapter is reused.
     */
    private void initAdapter(V2GenericReportResponse response) {
        if (mAdapter == null) {
            mAdapter = new V2ReportMultiAdapter(mItems, response);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setNewData(mItems);
        }
    }

    @Click(R.id.id_iv_custom_toolbar_back)
    void onBackClick(View view) {
        killMyself();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter exists only if some data was loaded, hence the null check before release.
        if (mAdapter != null) {
            mAdapter.release();
        }
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }
}

/*
 * Loads one AI report by the id in the KEY_STRING extra and lists it in a two-column RecyclerView,
 * with an AudioPlayView that plays recordings as the adapter reports them. init builds an empty
 * adapter and starts the request. A non-null reply is turned into items by
 * TestDataProvider.mockAIReportData and handed to the same adapter. onDestroy releases the videos,
 * the adapter and the player.
 */
package com.britetro.littlebud.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jzvd.Jzvd;

import com.britetro.littlebud.R;
import com.britetro.littlebud.adapter.AIReportMultiAdapter;
import com.britetro.littlebud.bean.AIRecordInfo;
import com.britetro.littlebud.bean.report.ReportBean;
import com.britetro.littlebud.lib.adapter.HttpCallbackAdapter;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.utils.JListKit;
import com.britetro.littlebud.mvp.model.request.GetAIReportByIdRequest;
import com.britetro.littlebud.mvp.model.response.AIReportResponse;
import com.britetro.littlebud.test.TestDataProvider;
import com.fentavel.lib.media.AudioPlayView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * AI直播课报告，KEY_STRING 为报告id
 */
@EActivity(R.layout.activity_ai_report)
public class AIReportActivity extends BaseNormalActivityAdv implements AIReportMultiAdapter.RecordListener {

    @Extra("KEY_STRING")
    String mReportId;

    @ViewById(R.id.id_rv_report)
    RecyclerView mRecyclerView;
    @ViewById(R.id.id_apv_ai_live_common)
    AudioPlayView mAudioPlayView;

    /**
     * Starts empty so the adapter can be built before data arrives; the reply replaces this list
     * rather than filling it.
     */
    private List<ReportBean> mItems = JListKit.newArrayList();
    private AIReportMultiAdapter mAdapter;

    @AfterViews
    void init() {
        setToolbarPaddingWhenTransStatusBar();
        // Built before the request, so the list already has an adapter while loading.
        initAdapter();
        getDataFromNet();
    }

    public String getReportId() {
        return mReportId;
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestFullScreen();
    }

    @Override
    protected void getDataFromNet() {
        new GetAIReportByIdRequest(this, mReportId)
                .setHttpCallback(new HttpCallbackAdapter<GetAIReportByIdRequest, AIReportResponse>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onResult(GetAIReportByIdRequest request, AIReportResponse response) {
                        // A null reply opens a dialog saying there is no report instead of filling
                        // the list.
                        if (null != response) {
                            mItems = TestDataProvider.mockAIReportData(response);
                            // mAdapter already exists at this point, so this call only swaps in
                            // the new list.
                            initAdapter();
                        } else showExitMessageDialog("暂无学习报告");
                    }

                    @Override
                    public void onFail(GetAIReportByIdRequest request, int code, String message) {
                        showMessage(message);
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }
                })
                .get();
    }

    private void initAdapter() {
        // The first call builds the adapter and a two-span grid; later calls keep both and only
        // replace the data.
        if (null == mAdapter) {
            mAdapter = new AIReportMultiAdapter(mItems, this);
            // 两列网格：单个口语视频各占半行，其余条目占满一行
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setNewData(mItems);
        }
    }

    /**
     * 视频播放时同步播放对应的录音，null 时停止
     */
    @Override
    public void onNext(AIRecordInfo info) {
        // Stopping before the null check is what makes null a stop-only call, and it keeps the old
        // recording from playing over the new one.
        mAudioPlayView.stopAudio();
        if (info != null) {
            mAudioPlayView.setAudioUrl(info.getAudioUrl());
            mAudioPlayView.playAudio();
        }
    }

    @Click(R.id.id_iv_custom_toolbar_back)
    void onBackClick(View view) {
        killMyself();
    }

    @Override
    public void onBackPressed() {
        // Jzvd is offered the press first; when it returns true it has handled the press and the
        // screen stays.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Left empty because nothing is taken from the app component here.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();
        // The null checks cover a destroy that comes before the adapter or the view was set.
        if (null != mAdapter)
            mAdapter.release();
        if (null != mAudioPlayView)
            mAudioPlayView.release();
    }
}

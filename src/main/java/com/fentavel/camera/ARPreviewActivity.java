/*
 * Previews the recorded video at videoFilePath and lets the user play it, redo it or submit it.
 * Submitting uploads the cached first-frame image and then the video through UploadFile2OSSUtil.
 * It keeps the returned URLs in mThumbUrl and mVideoUrl and posts a GenericReportRequest carrying
 * them with the course and chapter IDs. A successful report opens ReportActivity_ with the path
 * and the response JSON, posts an ARShowCompleteEvent and closes this screen. Because the URLs
 * persist between taps, a retry after a failed report skips the uploads.
 */
package com.fentavel.camera;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.britetro.littlebud.R;
import com.britetro.littlebud.event.ARShowCompleteEvent;
import com.britetro.littlebud.helper.LearningHelper;
import com.britetro.littlebud.lib.adapter.HttpCallbackAdapter;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.task.LoadVideoFirstFrameTask;
import com.britetro.littlebud.lib.utilcode.BarUtils;
import com.britetro.littlebud.lib.utils.GlideStaticUtils;
import com.britetro.littlebud.lib.utils.JLogUtil;
import com.britetro.littlebud.mvp.model.bean.report.GenericReportResponse;
import com.britetro.littlebud.mvp.model.request.GenericReportRequest;
import com.britetro.littlebud.ui.ReportActivity_;
import com.britetro.littlebud.utils.LaunchActivityHelper;
import com.fentavel.lib.aliyun.UploadFile2OSSUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EActivity(R.layout.activity_ar_preview)
public class ARPreviewActivity extends BaseNormalActivityAdv {

    /**
     * Mascot data that is only passed on to the redo launch.
     */
    @Extra("KEY_MASCOT_LIST")
    String mARShowData;
    @ViewById(R.id.id_iv_ar_thumb)
    ImageView ivArThumb;
    @Extra("KEY_CHAPTER_ID")
    int mChapterId;
    @Extra("KEY_COURSE_ID")
    int mCourseId;
    /**
     * URLs returned by the uploads; once both are set, onNextStep reports without uploading again.
     */
    private String mThumbUrl;
    private String mVideoUrl;
    @Extra("KEY_STRING")
    String videoFilePath = "";

    @AfterViews
    void init() {
        JLogUtil.d("videoFilePath = " + videoFilePath);
        // A cached first frame is shown when one exists; otherwise the frame is extracted
        // asynchronously and a null bitmap is ignored.
        String cacheFrame = LoadVideoFirstFrameTask.getCacheFirstFrame(videoFilePath);
        if (TextUtils.isEmpty(cacheFrame)) {
            new LoadVideoFirstFrameTask(bitmap -> {
                if (bitmap != null) {
                    ivArThumb.setImageBitmap(bitmap);
                }
            }).execute(videoFilePath);
        } else {
            GlideStaticUtils.displayImage(cacheFrame, R.color.mGray, ivArThumb);
        }
    }

    @Click({R.id.id_btn_ar_play, R.id.id_btn_redo, R.id.id_btn_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btn_ar_play:
                openARPlayer();
                break;
            case R.id.id_btn_redo:
                // killMyself is called first, and the screen is then relaunched through
                // openARShowRecord with the same course, chapter and mascot data.
                killMyself();
                LaunchActivityHelper.openARShowRecord(this, mCourseId, mChapterId, mARShowData);
                break;
            case R.id.id_btn_next:
                onNextStep();
                break;
        }
    }

    @Override
    @Nullable
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.setStatusBarLightMode(this, false);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    private void ossUploadVideo() {
        // Reached after the thumbnail step, or directly when no cached frame exists; the uploaded
        // object gets a random video name.
        new UploadFile2OSSUtil().asyncUpload(videoFilePath, UploadFile2OSSUtil.randomVideoName(), new UploadFile2OSSUtil.ProgressCallback() {
            @Override
            public void doNext(boolean success, String url) {
                JLogUtil.d("UploadFile2OSSUtil", "doNext() called with: success = [" + success + "], msg = [" + url + "]");
                // View and field updates are posted to the UI thread. The report is sent only
                // when the upload succeeded.
                runOnUiThread(() -> {
                    hideLoading();
                    if (!success) {
                        showMessage("AR秀上传失败");
                        return;
                    }
                    // The URL is stored only on success, so a failed upload leaves mVideoUrl empty
                    // and the next tap starts again from the thumbnail step.
                    mVideoUrl = url;
                    genericReport();
                });
            }

            @Override
            public void onProgress(int progress) {
                // Progress is shown as a percentage in the loading text; for example, 42 produces
                // text ending in 42%.
                runOnUiThread(() -> showLoading("正在上传AR秀..." + progress + "%"));
            }
        });
    }


    private void genericReport() {
        GenericReportRequest request = new GenericReportRequest(this);
        request.setCourse_id(mCourseId);
        request.setChapter_id(mChapterId);
        request.setLearn_hours(LearningHelper.getInstance().getPastTimeMinute());
        request.setShow_address(mVideoUrl);
        request.setShow_thumbnail(mThumbUrl);
        request.setHttpCallback(new HttpCallbackAdapter<GenericReportRequest, GenericReportResponse>() {
            @Override
            public void onResult(GenericReportRequest iBaseRequest, GenericReportResponse result) {
                // The report screen is opened before this screen is closed.
                openReportActivity(result);
                killMyself();
            }

            @Override
            public void onFail(GenericReportRequest iBaseRequest, int errorno, String errstr) {
                // On failure the uploaded URLs stay set, so the next tap goes straight back to
                // this request.
                showMessage(errstr);
            }
        }).post();
    }

    private void onNextStep() {
        showLoading("正在上传AR秀...");

        // Example: on the first tap both URLs are empty, so the thumbnail upload, the video upload
        // and the report run in turn. If the report then fails, both URLs are already set, and the
        // next tap calls genericReport directly.
        if (TextUtils.isEmpty(mThumbUrl) || TextUtils.isEmpty(mVideoUrl)) {
            ossUploadThumb();
        } else {
            genericReport();
        }
    }

    private void ossUploadThumb() {
        String cacheFirstFrame = LoadVideoFirstFrameTask.getCacheFirstFrame(videoFilePath);
        // Without a cached frame the thumbnail upload is skipped and mThumbUrl stays empty. The
        // report then carries no thumbnail, and a later tap repeats the video upload.
        if (TextUtils.isEmpty(cacheFirstFrame)) {
            ossUploadVideo();
        } else {
            new UploadFile2OSSUtil().asyncUpload(cacheFirstFrame, UploadFile2OSSUtil.randomThumbName(), new UploadFile2OSSUtil.ProgressCallback() {
                @Override
                public void doNext(boolean success, String url) {
                    JLogUtil.d("UploadFile2OSSUtil", "doNext() called with: success = [" + success + "], msg = [" + url + "]");
                    if (!success) {
                        runOnUiThread(() -> {
                            hideLoading();
                            showMessage("AR秀上传失败");
                        });
                        return;
                    }
                    // mThumbUrl is set before the video upload starts so that genericReport can
                    // include it; this callback does not switch threads, and ossUploadVideo posts
                    // its own UI work.
                    mThumbUrl = url;
                    ossUploadVideo();
                }

                @Override
                public void onProgress(int progress) {

                }
            });
        }
    }


    private void openReportActivity(GenericReportResponse response) {
        Intent intent = new Intent(ARPreviewActivity.this, ReportActivity_.class);
        intent.putExtra("KEY_STRING", videoFilePath);
        // The response is serialized to JSON so it can travel as a string extra.
        intent.putExtra("KEY_JSON", JSON.toJSONString(response));
        startActivity(intent);
        // The event is posted on the default EventBus after the report screen has been started.
        EventBus.getDefault().post(new ARShowCompleteEvent());
    }

    private void openARPlayer() {
        Intent intent = new Intent(ARPreviewActivity.this, ARPlayerActivity_.class);
        // The path goes under KEY_STRING, the key ARPlayerActivity_ reads into videoFilePath.
        intent.putExtra("KEY_STRING", videoFilePath);
        startActivity(intent);
    }
}

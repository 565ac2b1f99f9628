/*
 * Plays a list of AIRecordInfo entries one after another in a MyJzvdAI video view, and plays each
 * entry's audio in an AudioPlayView alongside its video. init parses the JSON list and checks the
 * first entry. It then registers a state listener on the player and starts playback by clicking
 * the player's start button. From then on the listener drives playback: a start state plays the
 * current entry's audio, and a completion state calls playNextVideo, which moves to the next entry
 * or wraps back to the first. mVideoIndex is the shared cursor that init, the listener and
 * playNextVideo all read.
 */
package com.fentavel.camera;

import android.text.TextUtils;
import android.view.View;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.britetro.littlebud.R;
import com.britetro.littlebud.bean.AIRecordInfo;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.task.LoadVideoFirstFrameTask;
import com.britetro.littlebud.lib.utils.GlideStaticUtils;
import com.britetro.littlebud.lib.utils.JListKit;
import com.britetro.littlebud.lib.utils.JLogUtil;
import com.fentavel.lib.arshow.MyJzvdAI;
import com.fentavel.lib.media.AudioPlayView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_ai_live_player)
public class AILivePlayerActivity extends BaseNormalActivityAdv {
    private static final String TAG = "AILiveReplay";
    /**
     * JSON array of AIRecordInfo objects, injected from the KEY_JSON intent extra before init
     * runs.
     */
    @Extra("KEY_JSON")
    String mJson;
 
    @ViewById(R.id.jz_video)
    MyJzvdAI mJzvdAI;
 
    @ViewById(R.id.id_apv_ai_live_common)
    AudioPlayView mAudioPlayView;

    private List<AIRecordInfo> recordList;
    /**
     * Position in recordList of the video currently loaded into the player; playNextVideo keeps it
     * between 0 and size minus one.
     */
    private int mVideoIndex = 0;

    /**
     * Four inputs stop init early with an exit dialog: unparsable JSON, an empty list, a null
     * first entry, or an empty first URL. In each case the player is never set up and no listener
     * is attached.
     */
    @AfterViews
    void init() {
        try {
            recordList = JSON.parseArray(mJson, AIRecordInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            showExitMessageDialog("数据错误");
            return;
        }
        if (JListKit.isEmpty(recordList)) {
            showExitMessageDialog("没有可播放的视频");
            return;
        }
        // 开始播放视频
        AIRecordInfo recordInfo = recordList.get(mVideoIndex);
        if (recordInfo == null) {
            showExitMessageDialog("视频加载失败...");
            return;
        }
        String videoPath = recordInfo.getVideoUrl();
        if (TextUtils.isEmpty(videoPath)) {
            showExitMessageDialog("视频地址为空...");
            return;
        }
        mJzvdAI.setUp(videoPath, "AI直播回放");
        // 0: 开始播放, 2: 播放完成, 3: 隐藏缩略图
        mJzvdAI.setOnCompleteListener(state -> {
            switch (state) {
                case 2:
                    JLogUtil.d(TAG, "视频播放完成");
                    playNextVideo();
                    break;
                case 0:
                    JLogUtil.d(TAG, "开始播放视频");
                    // The index is checked against the list size before the get, so the audio
                    // lookup cannot go out of bounds.
                    if (mVideoIndex < recordList.size()) {
                        playAIRecord(recordList.get(mVideoIndex));
                    }
                    break;
                case 3:
                    mJzvdAI.thumbImageView.setVisibility(View.GONE);
                    break;
            }
        });
        // The listener is attached before this programmatic click, so the states raised once
        // playback starts reach it.
        mJzvdAI.startButton.performClick();

        // 显示缩略图
        String thumbQuery = "";
        if (TextUtils.isEmpty(thumbQuery)) {
            // A cached first-frame file is shown through Glide with a gray placeholder; otherwise
            // the frame is extracted asynchronously and is applied only if a non-null bitmap comes
            // back.
            String cacheFrame = LoadVideoFirstFrameTask.getCacheFirstFrame(videoPath);
            if (TextUtils.isEmpty(cacheFrame)) {
                new LoadVideoFirstFrameTask(bitmap -> {
                    if (bitmap != null) {
                        mJzvdAI.thumbImageView.setImageBitmap(bitmap);
                    }
                }).execute(videoPath);
            } else {
                GlideStaticUtils.displayImage(cacheFrame, R.color.mGray, mJzvdAI.thumbImageView);
            }
        } else {
            GlideStaticUtils.displayImage("", R.drawable.empty_photo, mJzvdAI.thumbImageView);
        }
    }

    private void playNextVideo() {
        // Example with three entries: after index 2 completes, mVideoIndex becomes 3, which equals
        // the size. It wraps to 0, and the first video is loaded but not started; the thumbnail,
        // replay text and start button are shown so the user can restart.
        mVideoIndex++;
        if (mVideoIndex >= recordList.size()) {
            JLogUtil.d(TAG, "没有更多视频了");
            // 重置索引
            mVideoIndex = 0;
            // 显示开始播放的按钮
            mJzvdAI.setUp(recordList.get(mVideoIndex).getVideoUrl(), "");
            mJzvdAI.thumbImageView.setVisibility(View.VISIBLE);
            mJzvdAI.replayTextView.setVisibility(View.VISIBLE);
            mJzvdAI.startButton.setVisibility(View.VISIBLE);
        } else {
            JLogUtil.d(TAG, "播放下一个视频 mVideoIndex = " + mVideoIndex);
            // Loading the next URL and clicking start continues the chain, because that video's
            // completion comes back through the listener to this method.
            mJzvdAI.setUp(recordList.get(mVideoIndex).getVideoUrl(), "");
            mJzvdAI.startButton.performClick();
        }
    }

    @Click(R.id.id_btn_ar_close)
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.id_btn_ar_close:
                killMyself();
                break;
        }
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void onBackPressed() {
        // When the Jzvd player handles the back press itself, the activity is left open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
        requestFullScreen(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();
        // The field is null if the views were never bound, and release is skipped in that case.
        if (null != mAudioPlayView) {
            mAudioPlayView.release();
        }
    }
    
    private void playAIRecord(AIRecordInfo recordInfo) {
        // A null record only stops the audio. Otherwise the current clip is stopped before the
        // view is given the new record's audio URL and started.
        if (recordInfo == null) {
            mAudioPlayView.stopAudio();
            return;
        }
        JLogUtil.d(TAG, "playAIRecord() called with: recordInfo = [" + recordInfo.getAudioUrl() + "]");
        mAudioPlayView.stopAudio();
        mAudioPlayView.setAudioUrl(recordInfo.getAudioUrl());
        mAudioPlayView.playAudio();
    }
}

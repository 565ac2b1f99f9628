/*
 * Plays one video in the Jzvd player. AndroidAnnotations injects the path extra and the player
 * view, then calls init, which starts playback right away. The lifecycle methods forward pause,
 * resume, back and destroy to Jzvd's static controls, so the player pauses, resumes and is
 * released together with the activity.
 */
package com.fentavel.camera;

import android.text.TextUtils;
import android.view.View;

import cn.jzvd.Jzvd;
import cn.jzvd.MyJzvdStd;

import com.britetro.littlebud.R;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;
import com.britetro.littlebud.lib.di.component.AppComponent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 全屏播放一个AR秀视频，KEY_STRING 为本地路径或网络地址
 */
@EActivity(R.layout.activity_ar_player)
public class ARPlayerActivity extends BaseNormalActivityAdv {

    @Extra("KEY_STRING")
    String videoFilePath;

    @ViewById(R.id.jz_video)
    MyJzvdStd jzvdStd;

    @AfterViews
    void init() {
        // A null or empty path shows the exit dialog and never calls setUp.
        if (TextUtils.isEmpty(videoFilePath)) {
            showExitMessageDialog("视频地址为空...");
            return;
        }
        jzvdStd.setUp(videoFilePath, "", Jzvd.SCREEN_WINDOW_NORMAL);
        // Clicking the start button programmatically starts playback without user input.
        jzvdStd.startButton.performClick();
    }

    @Click(R.id.id_btn_ar_close)
    public void onClick(View v) {
        switch (v.getId()) {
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
        // Jzvd.backPress returning true means the player consumed the back press, so the activity
        // stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
        // Called on every resume, so the full-screen request is made again after each return to
        // the activity.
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
        // Releases every Jzvd player so no video keeps playing after the activity is gone.
        Jzvd.releaseAllVideos();
    }
}

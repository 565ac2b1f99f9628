/*
 * Runs a scripted video lesson in which a web page drives scenes and the app plays local clips,
 * records the camera and scores the learner's speech. After the permission hooks, realInit fetches
 * the lesson, downloads its sample and response clips, and polls every 5000 ms until every file is
 * local and the page has posted an action; only then does startAILive begin playback. Every clip
 * completion goes to analysisNextStep, which reads the last action posted through the JavaScript
 * bridge and either starts speech evaluation, loads the next scene and sample clip, or ends the
 * lesson. Evaluator results, errors or a 12-second fallback message pick a retry clip or a
 * score-based feedback clip; a scored item's recording and audio are queued for upload. The ending
 * effect marks the report as finishing, and checkUploadState waits for the uploads before
 * generateLiveReport opens the report screen.
 */
package com.britetro.littlebud.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.aserbao.androidcustomcamera.base.utils.FileUtils;
import com.aserbao.androidcustomcamera.whole.record.beans.MediaObject;
import com.aserbao.androidcustomcamera.whole.record.ui.MuteCameraView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.britetro.littlebud.R;
import com.britetro.littlebud.base.BaseWebActivity;
import com.britetro.littlebud.bean.AIJSActionBean;
import com.britetro.littlebud.bean.AIRecordInfo;
import com.britetro.littlebud.bean.AIReportInfoBean;
import com.britetro.littlebud.event.AILiveCompleteEvent;
import com.britetro.littlebud.helper.AILiveHelper;
import com.britetro.littlebud.helper.AISpeechEvaluatorHelper;
import com.britetro.littlebud.lib.adapter.CustomDialogCallbackAdapter;
import com.britetro.littlebud.lib.adapter.HttpCallbackAdapter;
import com.britetro.littlebud.lib.audio.AudioPlayer;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.dialog.CustomDialogHelper;
import com.britetro.littlebud.lib.utils.JListKit;
import com.britetro.littlebud.lib.utils.JLogUtil;
import com.britetro.littlebud.lib.utils.JTextUtils;
import com.britetro.littlebud.lib.utils.JUriUtil;
import com.britetro.littlebud.mvp.model.bean.AILiveBean;
import com.britetro.littlebud.mvp.model.request.AILiveInfoRequest;
import com.britetro.littlebud.mvp.model.request.GenericLiveReportRequest;
import com.britetro.littlebud.mvp.model.response.GenerateLiveReportResponse;
import com.britetro.littlebud.tbs.utils.X5WebView;
import com.britetro.littlebud.utils.LaunchActivityHelper;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.ise.result.Result;
import com.iflytek.ise.source.SpeechEvaBean;
import com.fentavel.lib.aliyun.UploadFile2OSSUtil;
import com.fentavel.lib.bean.AIVideoBean;
import com.fentavel.lib.download.FileDownloaderManager;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * Package:com.britetro.littlebud.ui
 * 项目名称:LittleBud
 * Description:
 * AI直播页面
 */
@EActivity(R.layout.activity_ai_live)
@RuntimePermissions
public class AILiveActivity extends BaseWebActivity {

    /**
     * Both labels are formatted, with mAppName, into the permission_tips strings shown by onDenied
     * and onNeverAsk.
     */
    private static final String PERMISSION_REQUIRED = "[视频通话]";

    private static final String PERMISSION_NEED = "[麦克风/相机]";

    /**
     * checkDownloadRunnable gives up once retryTimes exceeds this; with one check every 5000 ms,
     * the 38th check (about 190 s after downloads start) shows the timeout dialog.
     */
    private static final int MAX_RETRY_TIMES = 36;
    /**
     * Message code for the evaluation fallback; startEvaluating sends it with a 12000 ms delay and
     * every evaluator result or error removes it.
     */
    private static final int WHAT_FAILED_HAND = 1;
    /**
     * -1 means no id was passed; realInit stops with an exit dialog in that case.
     */
    @Extra("KEY_INTEGER")
    int mLiveId = -1;
    /**
     * Only the value 2 changes the request, adding "&version=2" to it in getDataFromNet.
     */
    @Extra("KEY_INTEGER_ADV")
    int mLiveVersion;//直播的版本

    @ViewById(R.id.id_bg_live_dial)
    View uiLiveDial;

    @ViewById(R.id.id_ui_ai_live)
    View uiAiLive;

    @ViewById(R.id.id_tv_custom_toolbar_title)
    TextView tvTitle;

    @ViewById(R.id.id_x5_web)
    X5WebView mWebView;
    @ViewById(R.id.id_line_live_dial)
    ImageView ivDialLine;
    @ViewById(R.id.id_iv_live_dial_telephone)
    ImageView ivDialTelephone;

    @ViewById(R.id.id_ai_live_mic)
    View uiSpeechMic;
    @ViewById(R.id.id_iv_speech_mic_line_1)
    ImageView ivSpeechLine1;
    @ViewById(R.id.id_iv_speech_mic_line_2)
    ImageView ivSpeechLine2;
    @ViewById(R.id.id_tv_ai_live_timer)
    TextView tvTimer;

    @ViewById(R.id.id_iv_speech_mic)
    ImageView ivSpeechMic;
    @ViewById(R.id.id_ttv_video_player)
    TextureView textureView;
    @ViewById(R.id.id_iv_video_frame)
    ImageView frameImage;
    @ViewById(R.id.id_gif_effect)
    ImageView ivGifEffect;

    @ViewById(R.id.id_ai_live_camera)
    MuteCameraView mRecordCameraView;

    /**
     * Page URL loaded into mWebView; an empty value from the server aborts the lesson.
     */
    private String mAILiveUrl = "";

    /**
     * Played in order through mVideoPosition; both lists must be non-empty or the lesson exits.
     */
    private List<AIVideoBean> mSampleList;// 模版列表
    /**
     * Source of the standby, retry and feedback clips, each picked from this list by AILiveHelper.
     */
    private List<AIVideoBean> mUeList;// 结果视频列表
    /**
     * Guards onStartRecording and onStopRecording so a second start or stop in a row does nothing.
     */
    private boolean isRecording = false;
    private MediaObject mMediaObject;// 视频对象
    /**
     * Counts saved recordings; it is part of each recording's file name and the evaluator's extra
     * key, and it only advances when a scored item's video is kept.
     */
    private int mVideoIndex = 0;// 视频索引
    private AIReportInfoBean mAIReportInfoBean;
    /**
     * Record for the item being read; onSpeech replaces it per item and onStopRecording appends a
     * copy to the report.
     */
    private AIRecordInfo mAIRecordInfo = new AIRecordInfo();
    /**
     * Number of download checks that found files still missing; compared with MAX_RETRY_TIMES.
     */
    private int retryTimes = 0;
    /**
     * Reposts itself every 5000 ms through mHandler until the clips are ready, a download failed
     * or the retry limit is passed; onDestroy removes it.
     */
    private Runnable checkDownloadRunnable = new Runnable() {
        @Override
        public void run() {
            if (isFinishing()) {
                return;
            }

            aiLog(">>>开始检查文件下载状态...");
            boolean hasFailedFile = false;
            boolean sampleIsReady = true;
            // Each loop stops at the first failed or still-missing file, so a failure further down
            // a list is seen only on a later check.
            for (AIVideoBean aiVideoBean : mSampleList) {
                JLogUtil.d(JSON.toJSONString(aiVideoBean));
                if (aiVideoBean.isFailed()) {
                    hasFailedFile = true;
                    break;
                }
                if (TextUtils.isEmpty(aiVideoBean.getLocalFilePath())) {
                    sampleIsReady = false;
                    break;
                }
            }
            boolean ueIsReady = true;
            for (AIVideoBean aiVideoBean : mUeList) {
                JLogUtil.d(JSON.toJSONString(aiVideoBean));
                if (aiVideoBean.isFailed()) {
                    hasFailedFile = true;
                    break;
                }
                if (TextUtils.isEmpty(aiVideoBean.getLocalFilePath())) {
                    ueIsReady = false;
                    break;
                }
            }


            aiLog(sampleIsReady && ueIsReady ? ">>>视频已下载完成" : ">>>视频下载中...");
            aiLog(">>>游戏状态：" + mLastActionBean.getType());
            // Order matters: a failed file wins over the timeout, and readiness also needs the
            // page to have posted an action whose type is not -1.
            if (hasFailedFile) {
                showExitMessageDialog("直播连接失败，请稍后重试。");
            } else if (retryTimes > MAX_RETRY_TIMES) {
                showExitMessageDialog("直播连接超时，请稍后重试。");
            } else if (sampleIsReady && ueIsReady && mLastActionBean.getType() != -1) {
                // While paused the start is deferred; onResume sees needAutoResume and calls
                // startAILive.
                if (isPausing) {
                    needAutoResume = true;
                } else {
                    startAILive();
                }
            } else {
                retryTimes++;
                mHandler.postDelayed(checkDownloadRunnable, 5000);
            }
        }
    };
    /**
     * Created in realInit; gives clip paths from mUeList and runs the on-screen timer.
     */
    private AILiveHelper mAiLiveHelper;
    private AudioPlayer mAudioPlayer = null;
    /**
     * playWaitingAudio stops looping once the delayed task in startAILive sets this.
     */
    private boolean isLiveReady = false;//直播是否就绪(准备完成并等待视频播放)
    /**
     * While true, a finished clip restarts the standby clip instead of going to analysisNextStep;
     * results, failures and hideSpeechUI clear it.
     */
    private boolean isStandby = false;//当前是否处于待命状态


    @AfterViews
    void init() {
        aiLog("1.进入AI直播");
        // Full screen is requested again in onResume.
        requestFullScreen(true);
        onInit();
    }

    private void aiLog(String msg) {
        JLogUtil.d(TAG_SPEECH, msg);
    }

    /**
     * A fresh report bound to mLiveId is made on each call, but the MediaObject is kept if one
     * already exists.
     */
    private void initRecorder() {
        mAIReportInfoBean = new AIReportInfoBean(mLiveId);
        if (mMediaObject == null) {
            mMediaObject = new MediaObject();
        }
    }

    /**
     * The video is kept only when isLast is true, meaning the item was scored; on a retry the
     * recording is stopped and its path is not stored.
     */
    private void onStopRecording(boolean isLast) {
        aiLog("@@@onStopRecording called with isLast = [" + isLast + "]");
        if (!isRecording) {
            return;
        }

        JLogUtil.w(TAG_SPEECH, "********* 停止录像 *********");
        isRecording = false;
        mRecordCameraView.stopRecord();
        if (isLast) {

            // onStartRecording clears the paths before adding one, so index 0 is the recording
            // that just stopped.
            LinkedList<String> paths = this.mMediaObject.getPaths();
            if (!JListKit.isEmpty(paths)) {
                JLogUtil.w(TAG_SPEECH, ">>paths.size = " + paths.size());
                final String videoFileName = paths.get(0);

                JLogUtil.w(TAG_SPEECH, ">>videoFileName = " + videoFileName);

                JLogUtil.e(TAG_SPEECH, "@@@@@@ 4.设置视频地址" + videoFileName);
                mAIRecordInfo.setVideoUrl(videoFileName);

                // The copy keeps the stored entry apart from mAIRecordInfo, which is changed again
                // by later steps of the same item.
                mAIReportInfoBean.getData().add(AIRecordInfo.copy(mAIRecordInfo));//数据的复制
                JLogUtil.e(TAG_SPEECH, "@@@@@@ 5.复制一份加入列表，当前列表size=" + mAIReportInfoBean.getData().size());

                mVideoIndex++;//视频下标自增
            }

            // Uploading starts 3000 ms after the stop, through a Handler bound to the calling
            // thread's looper.
            new Handler().postDelayed(this::batchUploadLiveData, 3000);
        } else {
            JLogUtil.e(TAG_SPEECH, "@@@@@@ 不是最后一次机会 不保存视频");
        }
    }


    /**
     * Starts at most one recording; randomName is the current millisecond count, so item 2 writes
     * to a file named like VID_2_<millis>.mp4 under the storage folder.
     */
    private void onStartRecording(String randomName) {
        if (isRecording) {
            return;
        }

        JLogUtil.w(TAG_SPEECH, "********* 开始录像 *********");
        isRecording = true;
        String videoPath = FileUtils.getStorageMp4("VID_" + mVideoIndex + "_" + randomName);
        JLogUtil.w(TAG_SPEECH, "视频存放路径：" + videoPath);
        File f = new File(videoPath);
        // The parent folder is created if missing before the camera view is given the path.
        if (!f.getParentFile().exists()) {
            f.getParentFile().mkdirs();
        }
        // Clearing first keeps one path per item, which onStopRecording reads back.
        mMediaObject.getPaths().clear();
        mMediaObject.buildMediaPart(videoPath);

        mRecordCameraView.setSavePath(videoPath);
        mRecordCameraView.startRecord();
    }

    /**
     * Needs microphone, camera and storage; when granted, setup continues in realInit.
     */
    @NeedsPermission({Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onInit() {
        realInit();
    }

    /**
     * Confirm asks again through onInit; cancel closes the screen.
     */
    @OnPermissionDenied({Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onDenied() {
        CustomDialogHelper.DialogParam dialogParam = new CustomDialogHelper.DialogParam();
        dialogParam.setTitle("授权被拒绝");
        dialogParam.setMessage(getString(R.string.permission_tips_retry, PERMISSION_REQUIRED, mAppName, PERMISSION_NEED));
        dialogParam.setPositiveBtnText("重新授权");
        dialogParam.setNegativeBtnText("退出");
        CustomDialogHelper.showCustomConfirmDialogWithBtnNoTitle(this, dialogParam, new CustomDialogHelper.NativeDialogCallback() {
            @Override
            public void onConfirm() {
                onInit();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    /**
     * Confirm opens the app settings page; onResume runs onInit again when isGoToAppSettings is
     * set.
     */
    @OnNeverAskAgain({Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onNeverAsk() {
        CustomDialogHelper.DialogParam dialogParam = new CustomDialogHelper.DialogParam();
        dialogParam.setTitle("授权被拒绝");
        dialogParam.setMessage(getString(R.string.permission_tips_never_ask, PERMISSION_REQUIRED, mAppName, PERMISSION_NEED));
        dialogParam.setPositiveBtnText("应用设置");
        dialogParam.setNegativeBtnText("退出");
        CustomDialogHelper.showCustomConfirmDialogWithBtnNoTitle(this, dialogParam, new CustomDialogHelper.NativeDialogCallback() {
            @Override
            public void onConfirm() {
                openAppDetailSettings();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    /**
     * getDataFromNet runs before the helper, player and recorder are made, but the download check
     * that needs them is only posted 5000 ms later.
     */
    private void realInit() {
        aiLog(">>>开始AI直播，ID = " + mLiveId);
        if (mLiveId == -1) {
            showExitMessageDialog("直播信息错误,ID = -1");
            return;
        }

        aiLog(">>>播放等待音效和动画");
        //播放线路动画
        playWaitingAudio();
        // The dial views must hold AnimationDrawable resources; if a cast fails a toast is shown
        // and setup still goes on.
        try {
            ((AnimationDrawable) ivDialLine.getDrawable()).start();
            ((AnimationDrawable) ivDialTelephone.getDrawable()).start();
        } catch (Exception e) {
            e.printStackTrace();
            showToast("拨号动画加载失败...");
        }


        getDataFromNet();
        mAiLiveHelper = new AILiveHelper();
        initMediaPlayer();
        initRecorder();
    }

    /**
     * Loops the waiting sound by restarting it from its completion callback until the lesson is
     * ready or the screen is finishing.
     */
    private void playWaitingAudio() {
        getAudioPlayer().playAudio(this, R.raw.audio_live_waiting, () -> {
            if (!isLiveReady && !isFinishing()) {
                playWaitingAudio();
            }
        });
    }

    @Override
    protected void getDataFromNet() {
        aiLog(">>>从服务器拉取直播信息,mLiveId = " + mLiveId);

        String version = "";
        if (mLiveVersion == 2) {
            version = "&version=2";
        }

        new AILiveInfoRequest(this, mLiveId, version)
                .setHttpCallback(new HttpCallbackAdapter<AILiveInfoRequest, AILiveBean>() {
                    @Override
                    public void onResult(AILiveInfoRequest request, AILiveBean result) {
                        if (result == null) {
                            showExitMessageDialog("直播数据错误，请稍后再试。");
                            return;
                        }

                        aiLog(">>>拉取直播数据成功, result =" + JSON.toJSONString(result));

                        mSampleList = result.getSample();
                        mUeList = result.getUe();
                        mAILiveUrl = result.getUrl();
                        aiLog(">>>游戏地址：" + mAILiveUrl);


                        // Any missing part (no sample clips, no response clips, or no URL) ends
                        // the lesson, since later steps index into the lists.
                        if (JListKit.isEmpty(mSampleList)
                                || JListKit.isEmpty(mUeList)
                                || TextUtils.isEmpty(mAILiveUrl)) {
                            showExitMessageDialog("直播数据错误，请稍后再试。");
                            return;
                        }


                        // 初始化Web
                        initWebView(mWebView, mAILiveUrl, null);
                        // The page posts its actions to JsInterface.postMessage under the name
                        // androidWebkit.
                        mWebView.addJavascriptInterface(new JsInterface(), "androidWebkit");

                        // 开始下载视频
                        startDownloadVideos();
                    }

                    @Override
                    public void onFail(AILiveInfoRequest request, int err, String msg) {
                        showExitMessageDialog(msg);
                    }
                }).request();
    }

    /**
     * Both lists go to the downloader; the check then reads getLocalFilePath and isFailed on these
     * same bean objects.
     */
    private void startDownloadVideos() {
        aiLog(">>>开始下载直播资源...");
        FileDownloaderManager.getInstance().batchDownloadAIVideo(mSampleList, mLiveId);
        FileDownloaderManager.getInstance().batchDownloadAIVideo(mUeList, mLiveId);

        mHandler.postDelayed(checkDownloadRunnable, 5000);
    }

    private AudioPlayer getAudioPlayer() {
        if (mAudioPlayer == null) {
            mAudioPlayer = new AudioPlayer();
        }
        return mAudioPlayer;
    }

    /**
     * The dial screen is hidden and the first clip starts 1000 ms later, while the evaluator is
     * attached and an en_us SpeechEvaBean is made at once.
     */
    private void startAILive() {
        aiLog(">>>准备就绪，开始AI直播吧。");
        mHandler.postDelayed(() -> {
            isLiveReady = true;
            uiLiveDial.setVisibility(View.GONE);
            // Static frames replace the dial animations so nothing keeps animating behind the
            // lesson.
            ivDialLine.setImageResource(R.drawable.line_dial_00);
            ivDialTelephone.setImageResource(R.drawable.ic_dial_telephone_01);

            playFirstVideo();
            mAiLiveHelper.startTimer(tvTimer);
            // Stopping the player ends the waiting loop along with isLiveReady being set.
            getAudioPlayer().stop();
        }, 1000);

        AISpeechEvaluatorHelper.getInstance().attach(this);
        mSpeechEvaBean = new SpeechEvaBean("en_us");
    }

    /**
     * Called when a clip finishes and isStandby is false; the action last posted by the page
     * decides the step.
     */
    private void analysisNextStep() {
        aiLog(">>>分析下一步该干什么");
        switch (mLastActionBean.getType()) {
            case AIJSActionBean.ACTION_WORD:
            // No break after the "already analysed" branch, on purpose. Once an answer has been
            // scored, control falls through into case ACTION_WAIT, so the scene switches and the
            // next sample video plays.
            case AIJSActionBean.ACTION_SENTENCE://单词 || 句子朗读
                // Set by onSpeechFailed; when the retry clip ends, reading starts again on the
                // same item without resetting the error count.
                if (mLastActionBean.isErrorRetry()) {
                    aiLog(">>错误重读,不切换游戏场景");
                    startEvaluating();
                    mLastActionBean.setErrorRetry(false);
                    break;
                }

                // Example: a word action's clip ends with no analysis yet, so onSpeech starts
                // reading; after playUeVideo marks it analysed, the end of the feedback clip
                // reaches the scene switch below.
                if (!mLastActionBean.isHasAnalysis()) {
                    aiLog(">>用户还没有触发跟读，触发跟读");
                    onSpeech();
                    break;
                } else {
                    aiLog(">>已处理语音评测，执行下一步");
                }
            case AIJSActionBean.ACTION_WAIT:
                aiLog(">>切换游戏场景");
                // Loads the next scene in the page before the next sample clip starts.
                onLoadScene();
                aiLog(">>播放下一个视频");
                playNextVideo();
                break;
            case AIJSActionBean.ACTION_FINISH://直播结束
                aiLog("处理AI直播结束事件");
                // Hands the end to onAILiveFinish on the UI thread.
                runOnUiThread(this::onAILiveFinish);
                break;
            default:
                break;
        }
    }


    /**
     * Set by the first end command so the second one plays the ending effect.
     */
    private boolean hasCallFinish = false;

    /**
     * Calls window.loadScene with the action's args quoted as a JS string; its return value is
     * ignored, and empty args skip the call.
     */
    private void onLoadScene() {
        String args = mLastActionBean.getArgs();
        if (TextUtils.isEmpty(args)) {
            JLogUtil.e("args is empty,can not call window.loadScene");
            return;
        }

        aiLog(">" + String.format("window.loadScene('%s')", args));
        mWebView.evaluateJavascript(String.format("javascript:" + "window.loadScene('%s')", args), value -> {
        });
    }

    private void onAILiveFinish() {
        aiLog(">>>onAILiveFinish called with hasCallFinish = " + hasCallFinish);
        // The first end command jumps to the last sample video unless it is already playing. When
        // that clip completes with ACTION_FINISH again, the ending effect runs instead.
        if (!hasCallFinish && mVideoPosition != mSampleList.size() - 1) {
            hasCallFinish = true;

            onLoadScene();
            playLastVideo();
        } else {
            // Effect 5 plays the ending sound and, when it ends, stops the timer and starts the
            // report flow.
            playGifEffect(5);

        }
    }

    /**
     * Sets isStandby so each completion of this clip starts it again until a result, failure or
     * hideSpeechUI clears the flag.
     */
    private void playStandbyVideo() {
        aiLog(">>>playStandbyVideo() called");
        isStandby = true;
        playVideo(mAiLiveHelper.getStandbyVideoPath(mUeList));
    }

    /**
     * isError true (timeout, evaluator error, unparsable result) picks the ecp clips; false
     * (rejected or very low score) picks the err clips; the first failure gets clip 1, later ones
     * clip 2.
     */
    private void playExtraVideo(boolean isError) {
        int errorTimes = mSpeechEvaBean.getErrorTimes();

        JLogUtil.e(TAG_SPEECH, "playExtraVideo() called with: isError = [" + isError + "]，errorTimes = [" + errorTimes + "]");

        // false discards this attempt's recording.
        hideSpeechUI(false);
        if (isError) {
            if (errorTimes == 1) {
                playVideo(mAiLiveHelper.getEcp1VideoPath(mUeList));
            } else {
                playVideo(mAiLiveHelper.getEcp2VideoPath(mUeList));
            }
        } else {
            if (errorTimes == 1) {
                playVideo(mAiLiveHelper.getErr1VideoPath(mUeList));
            } else {
                playVideo(mAiLiveHelper.getErr2VideoPath(mUeList));
            }
        }
    }

    /**
     * Example: score 75 plays the wonderful clip with effect 3 for 4300 ms; 0 plays the back clip
     * with no effect, 86 and up perfect, 60 to 69 great, 1 to 59 good.
     */
    private void playUeVideo(int realScore) {
        aiLog(">>>playUeVideo() called with: realScore = [" + realScore + "]");
        if (realScore == 0) {
            playVideo(mAiLiveHelper.getBackVideoPath(mUeList));
        } else if (realScore >= 86) {
            playVideo(mAiLiveHelper.getPerfectVideoPath(mUeList));
            playGifEffect(4);
        } else if (realScore >= 70) {
            playVideo(mAiLiveHelper.getWonderfulVideoPath(mUeList));
            playGifEffect(3);
        } else if (realScore >= 60) {
            playVideo(mAiLiveHelper.getGreatVideoPath(mUeList));
            playGifEffect(2);
        } else {
            playVideo(mAiLiveHelper.getGoodVideoPath(mUeList));
            playGifEffect(1);
        }

        //标记为已处理语音评测
        mLastActionBean.setHasAnalysis(true);
        // true keeps this item's recording and schedules the upload.
        hideSpeechUI(true);
    }


    /**
     * Effects 1 to 4 are score feedback and 5 is the ending; each sets a GIF, a sound and how long
     * the overlay stays. Any other value leaves gif and audio at 0 and duration at 0.
     */
    private void playGifEffect(int effect) {
        int gif = 0;
        int audio = 0;
        long duration = 0;

        switch (effect) {
            case 1:
                gif = R.drawable.gd1;
                audio = R.raw.audio_ai_g1;
                duration = 3300;
                break;
            case 2:
                gif = R.drawable.gd2;
                audio = R.raw.audio_ai_g2;
                duration = 3300;
                break;
            case 3:
                gif = R.drawable.gd3;
                audio = R.raw.audio_ai_g3;
                duration = 4300;
                break;
            case 4:
                gif = R.drawable.gd4;
                audio = R.raw.audio_ai_g4;
                duration = 4300;
                break;
            case 5:
                gif = R.drawable.ce1;
                audio = R.raw.audio_ai_ending;
                duration = 4300;
                break;
        }

        ivGifEffect.setVisibility(View.VISIBLE);

        // The GIF is loaded without the memory cache, from the disk-cached source.
        Glide.with(AILiveActivity.this).load(gif).asGif()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivGifEffect);

        if (audio != 0) {
            getAudioPlayer().playAudio(AILiveActivity.this, audio);
        }

        // After the effect's duration the overlay is cleared; for the ending this is what triggers
        // the report flow.
        new Handler().postDelayed(() -> {
            if (isFinishing()) {
                return;
            }
            ivGifEffect.setImageResource(0);
            ivGifEffect.setVisibility(View.GONE);

            if (effect == 5) {
                mAiLiveHelper.stopTimer();
                // checkUploadState does nothing until this flag is set.
                mAIReportInfoBean.setFinishing(true);
                checkUploadState();
            }
        }, duration);
    }

    /**
     * Index into mSampleList of the sample clip playing or last played.
     */
    private int mVideoPosition = 0;

    private void playFirstVideo() {
        aiLog(">>>播放自我介绍视频");
        mVideoPosition = 0;
        playSampleVideo();
    }

    private void playLastVideo() {
        aiLog(">>>播放最后一个视频");
        // The last sample clip is the one onAILiveFinish jumps to on the first end command.
        mVideoPosition = mSampleList.size() - 1;
        playSampleVideo();

    }

    /**
     * Example: with 5 sample clips and position 4, the next call reaches 5, which is past the end,
     * so the exit dialog is shown instead of playing.
     */
    private void playNextVideo() {
        mVideoPosition++;
        aiLog(String.format("playNextVideo called with %s/%s", mVideoPosition, mSampleList.size()));
        if (mVideoPosition >= mSampleList.size()) {
            showExitMessageDialog("直播已经提前结束");
            return;
        }

        playSampleVideo();
    }

    private void playSampleVideo() {
        aiLog("playSampleVideo called with mVideoPosition = " + mVideoPosition);
        playVideo(mSampleList.get(mVideoPosition).getLocalFilePath());
    }

    private MediaPlayer mMediaPlayer;
    private Surface mSurface;

    /**
     * One MediaPlayer plays every clip: it is paused, reset, given the new file and prepared
     * asynchronously; playback starts in the prepared callback. It does nothing before
     * initMediaPlayer or while finishing.
     */
    private void playVideo(String path) {
        if (mMediaPlayer == null || isFinishing()) {
            return;
        }
        mMediaPlayer.pause();
        mMediaPlayer.reset();
        try {
            // The path is turned into a content URI through JUriUtil before being handed to the
            // player.
            mMediaPlayer.setDataSource(getActivity(), JUriUtil.getUriForFile(this, path));

            mMediaPlayer.setOnPreparedListener(player -> {
                mMediaPlayer.start();
                frameImage.setVisibility(View.GONE);
            });

            // Both listeners are set anew on each call, so each completion runs the standby loop
            // or analysisNextStep.
            mMediaPlayer.setOnCompletionListener(player -> {
                JLogUtil.w(TAG_SPEECH, "MediaPlayer Play Complete");
                // The current TextureView frame is shown in frameImage so the screen keeps the
                // last frame until the next clip is prepared and hides it.
                frameImage.setVisibility(View.VISIBLE);
                Bitmap curBitmap = textureView.getBitmap();
                frameImage.setImageBitmap(curBitmap);

                // The old bitmap is recycled only after frameImage holds the new one.
                if (lastFrameBitmap != null) {
                    lastFrameBitmap.recycle();
                }
                lastFrameBitmap = curBitmap;

                if (isStandby) {
                    playStandbyVideo();
                } else {
                    analysisNextStep();
                }
            });
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            showExitMessageDialog("AI直播出现异常：" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Starts an upload for each record not marked uploading, audio and video separately. Success
     * swaps the local path for the remote path and leaves the flag set, so later batches skip that
     * record; failure clears the flag, so the next batch tries again.
     */
    private synchronized void batchUploadLiveData() {
        aiLog(">>>@@@@@@batchUploadLiveData() called with:uploadSuccessCount = " + uploadSuccessCount);
        aiLog(">>>@@@@@@batchUploadLiveData() called with:uploadFailedCount = " + uploadFailedCount);
        if (mAIReportInfoBean != null) {

            if (mUploadFile2OSSUtil == null) {
                mUploadFile2OSSUtil = new UploadFile2OSSUtil();
            }

            for (AIRecordInfo aiRecordInfo : mAIReportInfoBean.getData()) {

                if (aiRecordInfo.isUploading()) {
                    continue;
                }

                if (!aiRecordInfo.hasSyncAudioSuccess()) {
                    aiRecordInfo.setUploading(true);

                    aiLog("@@@上传音频:" + aiRecordInfo.getAudioUrl());
                    mUploadFile2OSSUtil.asyncUpload(aiRecordInfo.getAudioUrl(),
                            UploadFile2OSSUtil.randomAudioName(),
                            new UploadFile2OSSUtil.ProgressCallbackAdapter() {
                                @Override
                                public void doNext(boolean isSuccess, String remotePath) {
                                    aiLog(String.format("@音频上传%s:%s", isSuccess ? "成功" : "失败", remotePath));
                                    if (isSuccess) {
                                        uploadSuccessCount++;
                                        aiRecordInfo.setAudioUrl(remotePath);
                                    } else {
                                        uploadFailedCount++;
                                        aiRecordInfo.setUploading(false);
                                    }
                                }
                            });
                }


                if (!aiRecordInfo.hasSyncVideoSuccess()) {
                    aiRecordInfo.setUploading(true);

                    aiLog("@@@上传视频:" + aiRecordInfo.getVideoUrl());
                    mUploadFile2OSSUtil.asyncUpload(aiRecordInfo.getVideoUrl(),
                            UploadFile2OSSUtil.randomAIVideoName(),
                            new UploadFile2OSSUtil.ProgressCallbackAdapter() {
                                @Override
                                public void doNext(boolean isSuccess, String remotePath) {
                                    aiLog(String.format("@视频上传%s:%s", isSuccess ? "成功" : "失败", remotePath));
                                    // On a device without the camera feature the video result is
                                    // replaced with a fixed marker path and counted as a success.
                                    if (mRecordCameraView != null && !mRecordCameraView.isWithCameraFeature()) {
                                        remotePath = "DEVICE_WITHOUT_CAMERA";
                                        isSuccess = true;
                                    }

                                    if (isSuccess) {
                                        uploadSuccessCount++;
                                        aiRecordInfo.setVideoUrl(remotePath);
                                    } else {
                                        uploadFailedCount++;
                                        aiRecordInfo.setUploading(false);
                                    }
                                }
                            });
                }
            }
        }
    }

    /**
     * Count of re-checks made by checkUploadState; showRetryDialog resets it.
     */
    private int mRetryTimes = 0;

    /**
     * Sends the spoken-attempt count and elapsed minutes with the scored records; success deletes
     * the temporary files, opens the report, posts AILiveCompleteEvent and closes this screen.
     */
    private void generateLiveReport() {
        aiLog(">>>generateLiveReport called with: mSpeakTimes = [" + mSpeakTimes + "]");
        mAIReportInfoBean.setSpeak_times(mSpeakTimes);
        mAIReportInfoBean.setLearn_hours(mAiLiveHelper.getPastTimeMinute());

        GenericLiveReportRequest request = new GenericLiveReportRequest(this);
        request.setAiReportInfoBean(mAIReportInfoBean);
        request.setHttpCallback(new HttpCallbackAdapter<GenericLiveReportRequest, GenerateLiveReportResponse>() {
            @Override
            public void onStart() {
                showLoading("正在生成学习报告...");
            }

            @Override
            public void onResult(GenericLiveReportRequest request, GenerateLiveReportResponse result) {
                aiLog(">>>学习报告已生成，删除临时文件");
                FileUtils.deleteAiLiveTempFile();
                int id = result.getReport_id();
                LaunchActivityHelper.openLiveReportDetail(AILiveActivity.this, id);

                //发送事件
                EventBus.getDefault().post(new AILiveCompleteEvent(mLiveId));

                killMyself();
            }

            @Override
            public void onFail(GenericLiveReportRequest request, int err, String msg) {
                aiLog("生成直播报告失败, code = [" + err + "], msg = [" + msg + "]");
                // A failed request leads to the same dialog as an upload timeout.
                showRetryDialog();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        }).request();
    }

    /**
     * Retry resets the re-check count, restarts any failed uploads and checks again; exit closes
     * the screen.
     */
    private void showRetryDialog() {
        CustomDialogHelper.DialogParam dialogParam = new CustomDialogHelper.DialogParam("直播报告生成失败，是否重试。");
        dialogParam.setPositiveBtnText("重试");
        dialogParam.setNegativeBtnText("退出");
        CustomDialogHelper.showCustomConfirmDialogV2(AILiveActivity.this,
                dialogParam,
                new CustomDialogCallbackAdapter() {
                    @Override
                    public void onCancel() {
                        killMyself();
                    }

                    @Override
                    public void onConfirm() {
                        mRetryTimes = 0;
                        batchUploadLiveData();
                        checkUploadState();
                    }
                });
    }

    /**
     * Runs only after the ending effect set the finishing flag; a report is requested once every
     * record is synced.
     */
    private void checkUploadState() {
        if (!mAIReportInfoBean.isFinishing()) {
            return;
        }

        showLoading("正在生成学习报告...");
        aiLog("正在检测上传进度..." + mRetryTimes);
        ArrayList<AIRecordInfo> etLiveEntityList = mAIReportInfoBean.getData();
        boolean hasSyncSuccess = true;

        // An empty record list counts as synced, so the report is requested at once.
        for (AIRecordInfo aiRecordInfo : etLiveEntityList) {
            if (!aiRecordInfo.hasSyncSuccess()) {
                hasSyncSuccess = false;
                break;
            }
        }
        aiLog("hasSyncSuccess = " + hasSyncSuccess);
        if (hasSyncSuccess) {
            generateLiveReport();
        } else {
            // Re-checks every 3000 ms: counts 0, 1 and 2 schedule another check, and at 3 (about 9
            // s) the retry dialog appears.
            if (mRetryTimes < 3) {
                new Handler().postDelayed(() -> {
                    mRetryTimes++;
                    checkUploadState();
                }, 3000);
            } else {
                hideLoading();
                showRetryDialog();
            }
        }
    }

    @Click({R.id.id_iv_custom_toolbar_back,
            R.id.id_iv_live_dial_telephone,
            R.id.id_iv_speech_mic})
    void onClick(View view) {
        // Back and the phone icon both lead to the exit confirmation; the mic icon ends reading
        // early.
        switch (view.getId()) {
            case R.id.id_iv_custom_toolbar_back:
            case R.id.id_iv_live_dial_telephone:
                onBackPressed();
                break;
            case R.id.id_iv_speech_mic:
                forceStopByUser();
                break;
        }
    }

    private long mLastActiveStopTime = 0;

    private void forceStopByUser() {
        // The content description is "0" while the speech UI is shown and "1" after it is hidden;
        // clicks within 1000 ms of the last accepted stop are ignored.
        if ("0".equals(ivSpeechMic.getContentDescription().toString())) {
            JLogUtil.d("@@提前结束跟读");
            if (System.currentTimeMillis() - mLastActiveStopTime > 1000) {
                mLastActiveStopTime = System.currentTimeMillis();
                AISpeechEvaluatorHelper.getInstance().stopEvaluating();
            } else {
                aiLog("@@请勿重复点击");
            }
        }
    }

    /**
     * 发生了错误
     *
     * @param evaluatorResult 评测结果 ，为null时代表整体超时
     */
    private void onSpeechFailed(Result evaluatorResult, boolean isError) {
        // Example: the first failure sets count 1 and plays retry clip 1, the second plays clip 2,
        // and the third skips the item with a result, using score 0 when none was parsed.
        isStandby = false;

        mSpeechEvaBean.addErrorTimes();
        JLogUtil.e(TAG_SPEECH, "3.2 已失败次数:" + mSpeechEvaBean.getErrorTimes());

        int maxError = 3;
        if (mSpeechEvaBean.getErrorTimes() >= maxError) {
            JLogUtil.w(TAG_SPEECH, "3.3 错误超过" + maxError + "次了,跳过这个单词.");
            if (evaluatorResult == null) {
                evaluatorResult = new Result();
                evaluatorResult.total_score = 0;
            }
            showResultVideo(evaluatorResult);
        } else {
            JLogUtil.w(TAG_SPEECH, "3.4 你读错了哟，我们再读一遍吧。");
            // Makes analysisNextStep start reading again once the retry clip finishes.
            mLastActionBean.setErrorRetry(true);
            playExtraVideo(isError);
        }
    }

    /**
     * Acts only if the record has not shown a result: stores getRealRealScore in the record, picks
     * the feedback clip from getRealScore, then loads the scene.
     */
    private void showResultVideo(Result evaluatorResult) {
        isStandby = false;
        if (!mAIRecordInfo.isHasShowResult()) {
            mAIRecordInfo.setScore(evaluatorResult.getRealRealScore());

            playUeVideo(evaluatorResult.getRealScore());
            onLoadScene();
        }
    }

    /**
     * Begins a new item: a new record tied to mVideoIndex and the text, a zero error count, and a
     * word or sentence category taken from the action.
     */
    private void onSpeech() {
        aiLog(">>>读单词或句子 --> " + mLastActionBean.getContent());
        aiLog(">>mVideoIndex = " + mVideoIndex);
        // The evaluator's extra key matches the index used in this item's video file name.
        AISpeechEvaluatorHelper.getInstance().setExtraKey(String.valueOf(mVideoIndex));

        JLogUtil.e(TAG_SPEECH, "@@@@@@ 1.重置mAIRecordInfo");
        mAIRecordInfo = new AIRecordInfo(mVideoIndex, mLastActionBean.getContent());

        mSpeechEvaBean.setErrorTimes(0);
        mSpeechEvaBean.setCategory(mLastActionBean.isWord() ? "read_word" : "read_sentence");
        mSpeechEvaBean.setContent(mLastActionBean.getContent());
        startEvaluating();
    }

    /**
     * Each attempt, including retries, increments mSpeakTimes, starts camera recording and the
     * standby loop, then starts evaluation and stores the audio path it will write.
     */
    private void startEvaluating() {
        aiLog(">>启动语音评测");
        mSpeakTimes++;
        onStartRecording(String.valueOf(System.currentTimeMillis()));
        playStandbyVideo();

        AISpeechEvaluatorHelper.getInstance().startEvaluating(mSpeechEvaBean, mEvaluatorListener);
        String recordFilePath = AISpeechEvaluatorHelper.getInstance().getRecordFilePath(mSpeechEvaBean.getContent());
        JLogUtil.e(TAG_SPEECH, "@@@@@@ 2.设置音频地址" + recordFilePath);
        mAIRecordInfo.setAudioUrl(recordFilePath);

        // 超时仍未收到评测结果时触发补偿
        mHandler.removeMessages(WHAT_FAILED_HAND);
        mHandler.sendEmptyMessageDelayed(WHAT_FAILED_HAND, 12000);
    }

    /**
     * Both tags hold the same value, so all log lines share one filter.
     */
    private static final String TAG = "AILive/D";
    private static final String TAG_SPEECH = "AILive/D";
    private SpeechEvaBean mSpeechEvaBean;
    private CountDownTimer lineAnimTimer;
    private CountDownTimer countDownTimer;
    private boolean isPausing = false;
    private int onTickTimes = 0;
    private boolean needAutoResume = false;
    /**
     * Reading time in milliseconds; the countdown runs 1% longer, 10100 ms.
     */
    private float totalTime = 10000;
    private int mSpeakTimes = 0;
    private Bitmap lastFrameBitmap;
    private int uploadSuccessCount = 0;
    private int uploadFailedCount = 0;
    /**
     * Replaced by every postMessage from the page and read when clips end and by the download
     * check.
     */
    private AIJSActionBean mLastActionBean = new AIJSActionBean();
    private UploadFile2OSSUtil mUploadFile2OSSUtil;
    /**
     * Only handles the evaluation fallback; checkDownloadRunnable and the delayed start are also
     * posted through it.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_FAILED_HAND:
                    // A missing result is counted as a failure with isError true.
                    if (!isFinishing()) {
                        //补偿机制：迟迟收不到评测结果时按失败处理
                        JLogUtil.e(TAG_SPEECH, "触发补偿机制");
                        onSpeechFailed(null, true);
                    }
                    break;
            }
        }
    };
    private EvaluatorListener mEvaluatorListener = new EvaluatorListener() {
        // Any result cancels the fallback, but only the final one is parsed before the evaluation
        // is cancelled.
        @Override
        public void onResult(EvaluatorResult evaluatorResult, boolean isLast) {

            mHandler.removeMessages(WHAT_FAILED_HAND);
            JLogUtil.w(TAG_SPEECH, "第二步：收到语音评测结果：isLast = [" + isLast + "]");
            if (isLast) {
                String resultString = evaluatorResult.getResultString();
                onParseResult(resultString);

                //终止评测
                AISpeechEvaluatorHelper.getInstance().cancelEvaluating();
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            // Three specific error codes end the lesson with an exit dialog; every other error, or
            // null, counts as a failed attempt.
            mHandler.removeMessages(WHAT_FAILED_HAND);
            if (speechError != null) {
                if (speechError.getErrorCode() == 20001) {
                    showExitMessageDialog("网络连接失败了。");
                    stopLineAnim();
                    return;
                } else if (speechError.getErrorCode() == 11200) {
                    showExitMessageDialog(speechError.getErrorDescription());
                    stopLineAnim();
                    return;
                } else if (speechError.getErrorCode() == 10407) {
                    showExitMessageDialog(speechError.getErrorDescription());
                    stopLineAnim();
                    return;
                }

                JLogUtil.e(TAG_SPEECH, "第四步：收到评测错误，错误为：[" + speechError.getErrorCode() + "]" + speechError.getErrorDescription());
            } else {
                JLogUtil.e(TAG_SPEECH, "第四步：收到评测错误，错误为：null");
            }

            onSpeechFailed(null, true);
        }

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            JLogUtil.d(TAG_SPEECH, "1.1 内部录音机已经准备好了，用户可以开始语音输入");
            // The mic UI and countdown start only once the evaluator's recorder is ready.
            showSpeechUI();
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            JLogUtil.d(TAG_SPEECH, "1.3 检测到了语音的尾端点，已经进入识别过程，不再接受语音输入");
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * 解析评测结果
     */
    private void onParseResult(String resultString) {
        isStandby = false;

        Result evaluatorResult = AISpeechEvaluatorHelper.getInstance().parseResult(resultString);
        if (evaluatorResult != null) {
            JLogUtil.d(TAG_SPEECH, "第三步：正在解析评测结果");
            JLogUtil.d(TAG_SPEECH, "resultStr = " + String.format("单词:%s\t得分:%s[%s]\t评级:%s",
                    evaluatorResult.content, evaluatorResult.getRealScore(),
                    evaluatorResult.total_score, evaluatorResult.getEvaLevel()));


            if (evaluatorResult.is_rejected || evaluatorResult.total_score < 1.5f) {
                JLogUtil.w(TAG_SPEECH, "3.1 乱读或太差了,要求重读");
                onSpeechFailed(evaluatorResult, false);
            } else {
                showResultVideo(evaluatorResult);
            }
        } else {
            onSpeechFailed(null, true);
        }
    }

    /**
     * isLast passes through to onStopRecording: true keeps the recording, false drops it.
     */
    private void hideSpeechUI(boolean isLast) {
        uiSpeechMic.setVisibility(View.GONE);
        stopLineAnim();
        isStandby = false;

        ivSpeechMic.setContentDescription("1");
        onStopRecording(isLast);
    }

    private void showSpeechUI() {
        aiLog(">>>展示跟读UI");
        uiSpeechMic.setVisibility(View.VISIBLE);
        startLineAnimWithCountdown();
        ivSpeechMic.setContentDescription("0");
    }

    /**
     * 手动停止动画和倒计时
     */
    private void stopLineAnim() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;

        if (lineAnimTimer != null) {
            lineAnimTimer.cancel();
        }
        lineAnimTimer = null;
        onTickTimes = 0;
    }

    /**
     * 启动动画和倒计时
     */
    private void startLineAnimWithCountdown() {
        stopLineAnim();

        // Long.MAX_VALUE means this timer never finishes on its own; every 333 ms the lines switch
        // between the two image sets.
        lineAnimTimer = new CountDownTimer(Long.MAX_VALUE, 333) {
            @Override
            public void onTick(long millisUntilFinished) {
                onTickTimes++;
                if (onTickTimes % 2 == 0) {
                    ivSpeechLine1.setImageResource(R.mipmap.ic_speech_line_1);
                    ivSpeechLine2.setImageResource(R.mipmap.ic_speech_line_2);
                } else {
                    ivSpeechLine1.setImageResource(R.mipmap.ic_speech_line_1_w);
                    ivSpeechLine2.setImageResource(R.mipmap.ic_speech_line_2_w);
                }
            }

            @Override
            public void onFinish() {
            }
        };
        lineAnimTimer.start();

        //多留1%的时间作缓冲
        countDownTimer = new CountDownTimer((long) (totalTime * 1.01f), 50) {
            @Override
            public void onFinish() {
                //预防万一录制时间过长
                aiLog("1.3 倒计时结束了,主动停止评测.");
                AISpeechEvaluatorHelper.getInstance().stopEvaluating();
            }

            @Override
            public void onTick(long millisUntilFinished) {

            }
        };
        countDownTimer.start();
    }

    /**
     * 电话挂断触发退出
     */
    @Override
    public void onBackPressed() {
        showExitConfirmDialog("正在进行AI直播，你确定要退出吗？");
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    /**
     * Removes the pending download check, stops timers, the evaluator, audio, the helper, the
     * player and the camera view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacks(checkDownloadRunnable);
        }
        stopLineAnim();
        AISpeechEvaluatorHelper.getInstance().destroy();
        getAudioPlayer().stop();

        if (mAiLiveHelper != null) {
            mAiLiveHelper.release();
        }
        release();

        if (mRecordCameraView != null) {
            mRecordCameraView.onDestroy();
        }
    }

    /**
     * Restarts the player and the camera, and starts the lesson if checkDownloadRunnable deferred
     * it during a pause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isPausing = false;
        requestFullScreen(true);
        if (isGoToAppSettings) { //通过应用设置页面,返回之后会调用onResume,统一处理
            onInit();
            isGoToAppSettings = false;
        }


        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }

        if (needAutoResume) {
            needAutoResume = false;
            startAILive();
        }

        if (mRecordCameraView != null) {
            mRecordCameraView.resume(true);
        }
    }

    /**
     * isPausing makes checkDownloadRunnable defer the start instead of running it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
        if (mRecordCameraView != null) {
            mRecordCameraView.onPause();
        }

        isPausing = true;
    }

    /**
     * 初始化MediaPlayer,无缝播放全靠他
     */
    private void initMediaPlayer() {
        aiLog(">>>初始化MediaPlayer,无缝播放全靠他");
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(final SurfaceTexture surface, int width, int height) {
                aiLog(">>>onSurfaceTextureAvailable");
                mSurface = new Surface(surface);
                mMediaPlayer.setSurface(mSurface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                if (mSurface != null) {
                    mSurface.release();
                    mSurface = null;
                }
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }

        });

    }

    /**
     * After this mMediaPlayer still points at the released player; it is called from onDestroy.
     */
    private void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
            mMediaPlayer.release();
        }
    }

    /**
     * Bridge object the page calls; it only records the latest action, and the activity acts on it
     * when the current clip ends.
     */
    private class JsInterface {

        /**
         * js向本地发送消息
         *
         * @param jsonText json对象文本
         */
        @JavascriptInterface
        public void postMessage(String jsonText) {
            JLogUtil.w(TAG, ">>>收到JS发来的信息:" + jsonText);

            // Input that is not a JSON object resets the action to a fresh bean rather than
            // keeping the old one.
            if (!JTextUtils.isJsonObject(jsonText)) {
                JLogUtil.e(TAG, "收到的不是json对象");
                mLastActionBean = new AIJSActionBean();
                return;
            }

            //json对象
            mLastActionBean = JSON.parseObject(jsonText, AIJSActionBean.class);
            if (mLastActionBean == null) {
                JLogUtil.e(TAG, "jsBean is null");
                mLastActionBean = new AIJSActionBean();
            }

            // Only logged here. The end is handled when the current clip completes and
            // analysisNextStep reads ACTION_FINISH.
            if (mLastActionBean.getType() == AIJSActionBean.ACTION_FINISH) {
                aiLog(">>收到结束直播的命令");
            }
        }

    }
}

/*
 * Runs a scripted AI live lesson: it fetches lesson data, downloads sample and feedback (ue) video
 * clips, and loads a web mini-game whose JavaScript messages decide each step. Clips play one
 * after another on a TextureView, and when a clip ends, the last action posted by the page (held
 * in mLastActionBean) decides whether to load the next scene, start pronunciation evaluation or
 * finish. During each evaluation the camera records video while the speech evaluator records
 * audio; the score picks a feedback clip and animation, and failures play retry clips until a
 * third failure skips the item. At the end the saved audio/video pairs are uploaded, the upload
 * state is polled, and a report request opens the report screen. Most state lives in fields shared
 * by main-thread handlers, media callbacks and the JavaScript bridge.
 */
package com.britetro.littlebud.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.aserbao.androidcustomcamera.base.utils.FileUtils;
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
import com.britetro.littlebud.lib.utilcode.ToastUtils;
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
 * 在线互动之AI直播
 */
@EActivity(R.layout.activity_ai_live_box)
@RuntimePermissions
public class BoxAILiveActivity extends BaseWebActivity {
    /**
     * Permission labels are passed into the string resources of the two denial dialogs below; TAG
     * and TAG_SPEECH keep live-flow logs apart from speech-evaluator logs.
     */
    private static final String PERMISSION_NEED = "[麦克风/相机]";
    private static final String PERMISSION_REQUIRED = "[视频通话]";
    private static final String TAG = "AILive/GTKing";
    private static final String TAG_SPEECH = "AILive/D";

    /**
     * Injected from the launching intent; -1 marks a missing id, and realInit turns it into an
     * exit dialog.
     */
    @Extra("KEY_INTEGER")
    int mLiveId = -1;//直播ID
    /**
     * Only the value 2 changes behaviour: getDataFromNet then appends a version query parameter.
     */
    @Extra("KEY_INTEGER_ADV")
    int mLiveVersion;//直播版本
    @ViewById(R.id.id_x5_web)
    X5WebView mWebView;//AI直播WebView
    @ViewById(R.id.id_tv_ai_live_timer)
    TextView tvTimer;//直播计时
    @ViewById(R.id.id_ttv_video_player)
    TextureView textureView;//视频播放器
    @ViewById(R.id.id_gif_effect)
    ImageView ivGifEffect;//播放动图
    @ViewById(R.id.id_tv_custom_toolbar_title)
    TextView tvTitle;
    @ViewById(R.id.id_ui_ai_live)
    View uiAiLive;
    @ViewById(R.id.id_ai_live_mic)//麦克风语音片段
            View uiSpeechMic;
    @ViewById(R.id.id_iv_speech_mic)
    ImageView ivSpeechMic;
    @ViewById(R.id.id_iv_speech_mic_line_1)
    ImageView ivSpeechLine1;
    @ViewById(R.id.id_iv_speech_mic_line_2)
    ImageView ivSpeechLine2;

    /**
     * Camera preview target. Its holder callback opens and releases the camera, and
     * onStartRecording reuses its surface as the recorder preview.
     */
    @ViewById(R.id.id_ai_live_camera)
    SurfaceView mSurfaceView;//摄像头

    @ViewById(R.id.id_bg_live_dial)
    View uiLiveDial;
    @ViewById(R.id.id_iv_live_dial_telephone)
    ImageView ivDialTelephone;//拨号动画
    @ViewById(R.id.id_line_live_dial)
    ImageView ivDialLine;
    /**
     * Still image laid over the video between clips. It holds the last captured frame so the view
     * shows that frame while the next clip prepares.
     */
    @ViewById(R.id.id_iv_video_frame)
    ImageView frameImage;

    private String mAILiveUrl = "";//游戏链接

    /**
     * checkDownloadRunnable decides readiness from the local path and failure flag of each bean in
     * these two lists.
     */
    private List<AIVideoBean> mSampleList;//自我介绍片段
    private List<AIVideoBean> mUeList;//游戏ue片段
    private UploadFile2OSSUtil mUploadFile2OSSUtil;
    private SpeechEvaBean mSpeechEvaBean;

    private boolean isRecording = false;//是否处于摄像头录像状态
    private MediaRecorder mVideoRecorder;//视频录制工具
    private Camera mCamera;//系统摄像头
    private File targetFile;//每次录制的视频文件
    /**
     * Record for the current evaluation. onSpeech replaces it for every new word or sentence, and
     * onStopRecording adds AIRecordInfo.copy of it to mAIReportInfoBean when the attempt is kept.
     */
    private AIRecordInfo mAIRecordInfo = new AIRecordInfo();//每次录制信息
    private AIReportInfoBean mAIReportInfoBean;//录制信息列表
    /**
     * Index shared by recording file names, the evaluator extra key and new records; it only
     * advances when a recording is saved in onStopRecording.
     */
    private int mVideoIndex = 0;//记录每个录像文件名索引

    private int retryTimes = 0;
    /**
     * The poll runs every 5 s and times out once retryTimes exceeds 36. Check k runs about 5k s
     * after downloads start with retryTimes = k-1, so check 38, at about 190 s, is the first to
     * show the timeout.
     */
    private static final int MAX_RETRY_TIMES = 36;//最大重试次数,3分钟
    /**
     * Polls download progress and the page state on mHandler. It reposts itself until both are
     * ready, a download fails or the retry limit is passed.
     */
    private Runnable checkDownloadRunnable = new Runnable() {
        @Override
        public void run() {
            // Polling stops once the activity is closing, since the dialogs and playback below
            // need a live window.
            if (isFinishing()) {
                return;
            }
            aiLog(">>>开始检查文件下载状态...");
            boolean isAllDownloaded = true;//是否已经全部下载成功
            boolean isDownloadFailed = false;//是否下载过程中出现失败(有的失败了，有的成功了)
            // A bean with an empty local path means that clip is still downloading, and the first
            // such bean ends the scan of its list.
            for (AIVideoBean aiVideoBean : mSampleList) {
                JLogUtil.d(JSON.toJSONString(aiVideoBean));
                if (aiVideoBean.isFailed()) {
                    isDownloadFailed = true;
                    isAllDownloaded = true;
                    break;
                }
                if (TextUtils.isEmpty(aiVideoBean.getLocalFilePath())) {
                    isAllDownloaded = false;
                    break;
                }
            }

            for (AIVideoBean aiVideoBean : mUeList) {
                JLogUtil.d(JSON.toJSONString(aiVideoBean));
                if (aiVideoBean.isFailed()) {
                    isDownloadFailed = true;
                    break;
                }
                if (TextUtils.isEmpty(aiVideoBean.getLocalFilePath())) {
                    isAllDownloaded = false;
                    break;
                }
            }

            aiLog(isAllDownloaded ? ">>>视频已下载完成" : ">>>视频下载中...");
            aiLog(">>>游戏状态：" + mLastActionBean.getType());

            // A failure takes precedence over the timeout, and readiness is only tested when
            // neither applies.
            if (isDownloadFailed){
                showExitMessageDialog("直播连接失败，请稍后重试。");
            }else if (retryTimes > MAX_RETRY_TIMES) {
                showExitMessageDialog("直播连接超时，请稍后重试。");
            } else {
                // Starting also needs the web page to have posted an action whose type is not -1,
                // so the game must have reported in as well.
                if (isAllDownloaded && mLastActionBean.getType() != -1) {
                    // While paused, the start is deferred and polling stops here. onResume sees
                    // needAutoResume and calls startAILive then.
                    if (isPausing) {
                        needAutoResume = true;
                        return;
                    }
                    startAILive();
                } else {
                    retryTimes++;
                    mHandler.postDelayed(checkDownloadRunnable, 5000);
                }
            }
        }
    };
    private AudioPlayer mAudioPlayer = null;
    /**
     * Set once playback begins in startAILive; it ends the waiting-sound loop in playWaitingAudio.
     */
    private boolean isLiveReady = false;
    private CountDownTimer lineAnimTimer;
    /**
     * True while the standby clip loops during evaluation. The completion listener then replays
     * standby instead of calling analysisNextStep.
     */
    private boolean isStandby = false;
    private AILiveHelper mAiLiveHelper;
    /**
     * Position in mSampleList of the sample clip now playing or last played.
     */
    private int mVideoPosition = 0;
    /**
     * Last action posted by the web page, replaced by the JavaScript bridge and read when a clip
     * ends or the download check runs. The bridge swaps in a new bean when a message is not a
     * valid JSON object.
     */
    private AIJSActionBean mLastActionBean = new AIJSActionBean();
    private MediaPlayer mMediaPlayer;
    private Surface mSurface;
    /**
     * These two counters are only logged; checkUploadState decides report readiness per record.
     */
    private int uploadSuccessCount = 0;
    private int uploadFailedCount = 0;
    /**
     * Number of delayed re-checks checkUploadState has made since the last reset, capped at 3
     * before the retry dialog appears.
     */
    private int mRetryTimes = 0;

    /**
     * Lets onAILiveFinish take its early-finish branch only once.
     */
    private boolean hasCallFinish = false;

    /**
     * Runs after the views are injected: it logs, switches to full screen, then continues through
     * the permission-annotated onInit.
     */
    @AfterViews
    void init() {
        aiLog("1.进入AI直播");
        requestFullScreen(true);
        onInit();
    }

    private void aiLog(String msg) {
        JLogUtil.d(TAG, msg);
    }

    /**
     * 初始化录像机
     */
    private void initRecorder() {
        // A new report container keyed by the live id; every saved record and the final stats go
        // into it.
        mAIReportInfoBean = new AIReportInfoBean(mLiveId);
        // The camera is only opened once the SurfaceView's surface exists, through this callback.
        mSurfaceView.getHolder().addCallback(new CameraCallback());
    }

    /**
     * 摄像头回调,在surfaceCreated()方法中打开相机，surfaceDestroyed()方法中销毁相机
     */
    private class CameraCallback implements SurfaceHolder.Callback {
        /**
         * The camera id is resolved lazily. While no camera has been found, cameraId stays -1 and
         * checkCamera runs again on each new surface.
         */
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (cameraId == -1){
                checkCamera();
            }
            try {
                // If opening the chosen id returns null or throws, id 0 is tried instead. If that
                // also fails, only a toast is shown and mCamera may be left null.
                mCamera = Camera.open(cameraId);
                if (mCamera == null){
                    //如果前置摄像头没获取到，兼容后置摄像头
                    mCamera = Camera.open(0);
                }
                mCamera.setPreviewDisplay(mSurfaceView.getHolder());
                mCamera.startPreview();
            } catch (Exception e) {
                try {
                    //如果前置摄像头打不开，则尝试直接打开默认摄像头
                    mCamera = Camera.open(0);
                    mCamera.setPreviewDisplay(mSurfaceView.getHolder());
                    mCamera.startPreview();
                } catch (Exception e1) {
                    showToast("打开相机失败");
                    e1.printStackTrace();
                }
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Releasing here frees the camera whenever the surface goes away. stopRecord checks
            // mCamera for null before taking it back.
            if (mCamera != null) {
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
            // Restores the system stream in case a recording left it muted.
            muteCameraSound(false);
        }
    }

    /**
     * Ends the current recording. With isLast true, the attempt is kept: the file path goes on the
     * record, the record is stored and an upload is scheduled. With false, the attempt is left out
     * of the report.
     */
    private void onStopRecording(boolean isLast) {
        aiLog("@@@onStopRecording called with isLast = [" + isLast + "]");
        // Guards against double stops, for example hideSpeechUI running when no recording was
        // started.
        if (!isRecording) return;
        JLogUtil.w(TAG, "********* 停止录像 *********");
        isRecording = false;
        stopRecord();
        if (isLast) {
            if (targetFile != null) {
                String videoFileName = targetFile.getAbsolutePath();
                JLogUtil.w(TAG, ">>videoFileName = " + videoFileName);
                JLogUtil.e(TAG, "@@@@@@ 4.设置视频地址" + videoFileName);
                mAIRecordInfo.setVideoUrl(videoFileName);
                // The stored entry is AIRecordInfo.copy of the current record. mVideoIndex then
                // moves on, so the next recording and the next record use a new index.
                mAIReportInfoBean.getData().add(AIRecordInfo.copy(mAIRecordInfo));
                JLogUtil.e(TAG, "@@@@@@ 5.复制一份加入列表，当前列表size=" + mAIReportInfoBean.getData().size());
                mVideoIndex++;
                // Uploading starts 3 s later on a Handler bound to the calling thread's looper.
                // batchUploadLiveData skips records that are still uploading, so repeated calls
                // only pick up new or failed ones.
                new Handler().postDelayed(this::batchUploadLiveData, 3 * 1000);
            }
        } else {
            JLogUtil.e(TAG, "@@@@@@ 不是最后一次机会 不保存视频");
        }
    }

    /**
     * Tears the recorder down in the order MediaRecorder requires (stop, reset, release) and then
     * relocks the camera, so the preview owns it again instead of the recorder.
     */
    private void stopRecord() {
        if (mVideoRecorder != null) {
            try {
                // stop() throws a RuntimeException when no valid data was recorded, for example
                // right after start. It is caught so that reset and release still run.
                mVideoRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mVideoRecorder.reset();
            mVideoRecorder.release();
            if (mCamera != null) {
                mCamera.lock();
            }
            mVideoRecorder = null;
        }
        // Unmutes the system stream even when no recorder existed, undoing the mute done before
        // recording.
        muteCameraSound(false);
    }

    /**
     * Starts one camera-only recording into a file named from mVideoIndex and the timestamp. No
     * audio source is set, because the evaluator records the voice separately.
     */
    private void onStartRecording(String timestamp) {
        if (isRecording) return;
        JLogUtil.w(TAG, "********* 开始录像 *********");
        isRecording = true;
        // Example: index 2 and a timestamp of <millis> give the base name VID_2_<millis>, which
        // FileUtils turns into an mp4 storage path.
        String videoFileName = FileUtils.getStorageMp4("VID_" + mVideoIndex + "_" + timestamp);
        JLogUtil.w(TAG, "视频存放路径：" + videoFileName);
        File file = new File(videoFileName);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        targetFile = new File(videoFileName);
        try {
            // The camera must be unlocked before MediaRecorder.setCamera so the recorder can use
            // it; stopRecord locks it again afterwards.
            mCamera.unlock();
            mVideoRecorder = new MediaRecorder();
            mVideoRecorder.setCamera(mCamera);
            //需要放在setOutputFormat之前
            mVideoRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

            //设置录制完成后视频的封装格式THREE_GPP为3gp.MPEG_4为mp4
            mVideoRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

            //设置录制的视频编码H264
            mVideoRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

            mVideoRecorder.setOutputFile(targetFile.getAbsolutePath());
            // The video is 640x480 at 15 fps, with a bit rate of 600*1024 = 614400 bits per
            // second.
            mVideoRecorder.setVideoSize(640, 480);
            // 设置要捕获的视频帧速率
            mVideoRecorder.setVideoFrameRate(15);

            //设置比特率 - 根据需要调整
            mVideoRecorder.setVideoEncodingBitRate(600 * 1024);
            //设置预览显示
            mVideoRecorder.setPreviewDisplay(mSurfaceView.getHolder().getSurface());
            //静音录像
            muteCameraSound(true);
            // prepare must come after all the setters and before start. Any exception here tears
            // down through stopRecord, and if no file ends up written, the later video upload
            // falls back to the no-camera marker.
            mVideoRecorder.prepare();
            mVideoRecorder.start();

        } catch (Exception e) {
            e.printStackTrace();
            stopRecord();
        }
    }

    /**
     * Tied to the four permissions for the permissions library; its body just hands off to
     * realInit.
     */
    @NeedsPermission(value = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onInit() {
        realInit();
    }

    /**
     * Shown when the permissions were refused for good. The positive button opens the app settings
     * page, and onResume re-runs onInit when isGoToAppSettings is set; the negative button closes
     * the activity.
     */
    @OnNeverAskAgain(value = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onNeverAsk() {
        CustomDialogHelper.DialogParam param = new CustomDialogHelper.DialogParam();
        param.setTitle("授权被拒绝");
        param.setMessage(getString(R.string.permission_tips_never_ask, PERMISSION_REQUIRED, mAppName, PERMISSION_NEED));
        param.setPositiveBtnText("应用设置");
        param.setNegativeBtnText("退出");
        CustomDialogHelper.showCustomConfirmDialogWithBtnNoTitle(this, param, new CustomDialogHelper.NativeDialogCallback() {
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
     * Shown after a plain refusal: retrying calls onInit again, and exiting finishes the activity.
     */
    @OnPermissionDenied(value = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onDenied() {
        CustomDialogHelper.DialogParam param = new CustomDialogHelper.DialogParam();
        param.setTitle("授权被拒绝");
        param.setMessage(getString(R.string.permission_tips_retry, PERMISSION_REQUIRED, mAppName, PERMISSION_NEED));
        param.setPositiveBtnText("重新授权");
        param.setNegativeBtnText("退出");
        CustomDialogHelper.showCustomConfirmDialogWithBtnNoTitle(this, param, new CustomDialogHelper.NativeDialogCallback() {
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
     * Starts the waiting phase, then requests lesson data and prepares the timer helper, the video
     * player and the recorder.
     */
    private void realInit() {
        aiLog(">>>开始AI直播，ID = " + mLiveId);
        if (mLiveId == -1) {
            showExitMessageDialog("直播信息错误,ID = -1");
            return;
        }
        aiLog(">>>播放等待音效和动画");
        playWaitingAudio();
        try {
            // The dial images must carry frame animations. If either cast or start fails, only a
            // toast is shown and loading continues.
            AnimationDrawable drawable = (AnimationDrawable) ivDialLine.getDrawable();
            drawable.start();
            AnimationDrawable drawable2 = (AnimationDrawable) ivDialTelephone.getDrawable();
            drawable2.start();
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
     * Loops the waiting sound by restarting it from its own completion callback, until the live
     * has started or the activity is closing.
     */
    private void playWaitingAudio() {
        getAudioPlayer().playAudio(this, R.raw.audio_live_waiting, () -> {
            if (isLiveReady || isFinishing()) return;
            playWaitingAudio();
        });
    }


    /**
     * Fetches the lesson: sample clips, ue clips and the game URL. A null result, an empty list or
     * an empty URL ends the session with an exit dialog.
     */
    @Override
    protected void getDataFromNet() {
        aiLog(">>>从服务器拉取直播信息,mLiveId = " + mLiveId);
        // An mLiveVersion of 2 adds "&version=2" to the request; any other value sends no extra
        // parameter.
        String ext = mLiveVersion == 2 ? "&version=2" : "";
        new AILiveInfoRequest(this, mLiveId, ext).setHttpCallback(new HttpCallbackAdapter<AILiveInfoRequest, AILiveBean>() {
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
                if (JListKit.isEmpty(mSampleList) || JListKit.isEmpty(mUeList) || TextUtils.isEmpty(mAILiveUrl)) {
                    showExitMessageDialog("直播数据错误，请稍后再试。");
                } else {
                    //加载小游戏页面
                    initWebView(mWebView, mAILiveUrl, null);
                    // Exposes JsInterface to the page as window.androidWebkit, whose postMessage
                    // feeds mLastActionBean.
                    mWebView.addJavascriptInterface(new JsInterface(), "androidWebkit");

                    // Downloads start after the page begins loading, and starting the live waits
                    // for both the downloads and a page action.
                    startDownloadVideos();
                }
            }

            @Override
            public void onFail(AILiveInfoRequest request, int code, String msg) {
                showExitMessageDialog(msg);
            }
        }).request();
    }

    /**
     * Both lists are queued under the live id, then the first readiness check is scheduled for 5 s
     * later.
     */
    private void startDownloadVideos() {
        aiLog(">>>开始下载直播资源...");
        //需要先下载视频资源
        FileDownloaderManager.getInstance().batchDownloadAIVideo(mSampleList, mLiveId);
        FileDownloaderManager.getInstance().batchDownloadAIVideo(mUeList, mLiveId);
        mHandler.postDelayed(checkDownloadRunnable, 5 * 1000);
    }

    private AudioPlayer getAudioPlayer() {
        if (mAudioPlayer == null) {
            mAudioPlayer = new AudioPlayer();
        }
        return mAudioPlayer;
    }

    /**
     * After a 1 s delay, the dial screen is hidden and its images are reset to their first frames.
     * The first sample clip then plays, the lesson timer starts and the waiting sound stops.
     */
    private void startAILive() {
        aiLog(">>>准备就绪，开始AI直播吧。");
        mHandler.postDelayed(() -> {
            isLiveReady = true;
            uiLiveDial.setVisibility(View.GONE);
            ivDialLine.setImageResource(R.drawable.line_dial_00);
            ivDialTelephone.setImageResource(R.drawable.ic_dial_telephone_01);
            playFirstVideo();
            mAiLiveHelper.startTimer(tvTimer);
            getAudioPlayer().stop();
        }, 1000);
        // The evaluator is attached and the en_us evaluation settings are created straight away,
        // before the delayed block runs.
        AISpeechEvaluatorHelper.getInstance().attach(this);
        mSpeechEvaBean = new SpeechEvaBean("en_us");

    }

    /**
     * @description 根据JS发来的上一个状态，决定下一步要干什么
     */
    private void analysisNextStep() {
        // Runs when a non-standby clip completes. After a sample clip with a pending word,
        // onSpeech starts evaluation; after that word's feedback clip (hasAnalysis now true), the
        // next scene and sample play. ACTION_WAIT goes straight to the next scene, and
        // ACTION_FINISH leads to onAILiveFinish.
        aiLog(">>>分析下一步该干什么");
        switch (mLastActionBean.getType()) {
            case AIJSActionBean.ACTION_WORD:
            case AIJSActionBean.ACTION_SENTENCE:
                // A retry clip has just played after a failed attempt. The same content is
                // evaluated again, with the error count kept, and then the flag is cleared.
                if (mLastActionBean.isErrorRetry()) {
                    aiLog(">>错误重读,不切换游戏场景");
                    startEvaluating();
                    mLastActionBean.setErrorRetry(false);
                    break;
                } else {
                    if (!mLastActionBean.isHasAnalysis()) {
                        aiLog(">>用户还没有触发跟读，触发跟读");
                        onSpeech();
                        break;
                    } else {
                        aiLog(">>已处理语音评测，执行下一步");
                    }
                }
            // When the evaluation for ACTION_WORD/ACTION_SENTENCE has already been handled, neither
            // inner branch breaks. Control falls through into this case, which loads the next scene
            // and moves to the next sample video.
            case AIJSActionBean.ACTION_WAIT:
                aiLog(">>切换游戏场景");
                onLoadScene();
                aiLog(">>播放下一个视频");
                playNextVideo();
                break;
            case AIJSActionBean.ACTION_FINISH:
                aiLog("处理AI直播结束事件");
                // onAILiveFinish changes views, so it is posted to the UI thread.
                runOnUiThread(this::onAILiveFinish);
                break;
            default:
                break;
        }
    }

    /**
     * Marks standby so that completion keeps looping this clip while the user speaks. Results,
     * failures and hideSpeechUI clear isStandby.
     */
    private void playStandbyVideo() {
        aiLog(">>>playStandbyVideo() called");
        isStandby = true;
        String filePath = mAiLiveHelper.getStandbyVideoPath(mUeList);
        playVideo(filePath);
    }

    /**
     * Plays a retry prompt after a failed attempt; the error count is 1 or 2 here, because 3 goes
     * to showResultVideo. The flag from onSpeechFailed is true for no voice or errors and picks
     * the Ecp clips, and false for rejected or low scores, which picks the Err clips. A count of 1
     * picks the first clip of the pair; otherwise the second plays.
     */
    private void playExtraVideo(boolean isErrorTimesUp) {
        int errorTimes = mSpeechEvaBean.getErrorTimes();
        JLogUtil.e(TAG, "playExtraVideo() called with: isError = [" + isErrorTimesUp + "]，errorTimes = [" + errorTimes + "]");
        // Passing false stops recording without saving it, so failed attempts never enter the
        // report.
        hideSpeechUI(false);
        if (isErrorTimesUp) {
            String path = errorTimes == 1 ? mAiLiveHelper.getEcp1VideoPath(mUeList) : mAiLiveHelper.getEcp2VideoPath(mUeList);
            playVideo(path);
        } else {
            String path = errorTimes == 1 ? mAiLiveHelper.getErr1VideoPath(mUeList) : mAiLiveHelper.getErr2VideoPath(mUeList);
            playVideo(path);
        }
    }

    /**
     * Chooses feedback by score. 0 plays the back clip with no animation; 86 and up is perfect
     * with animation 4; 70 to 85 is wonderful with 3; 60 to 69 is great with 2; anything else is
     * good with 1. Example: 75 plays the wonderful clip and a 4.3 s animation.
     */
    private void playUeVideo(int realScore) {
        aiLog(">>>playUeVideo() called with: realScore = [" + realScore + "]");
        if (realScore == 0) {
            String videoPath = mAiLiveHelper.getBackVideoPath(mUeList);
            playVideo(videoPath);
        } else if (realScore >= 86) {
            String videoPath = mAiLiveHelper.getPerfectVideoPath(mUeList);
            playVideo(videoPath);
            playGifEffect(4);
        } else if (realScore >= 70) {
            String videoPath = mAiLiveHelper.getWonderfulVideoPath(mUeList);
            playVideo(videoPath);
            playGifEffect(3);
        } else if (realScore >= 60) {
            String videoPath = mAiLiveHelper.getGreatVideoPath(mUeList);
            playVideo(videoPath);
            playGifEffect(2);
        } else {
            String videoPath = mAiLiveHelper.getGoodVideoPath(mUeList);
            playVideo(videoPath);
            playGifEffect(1);
        }
        // Marking the action as analysed makes the next completion move on to the next scene.
        // hideSpeechUI(true) then saves this attempt's recording and record.
        mLastActionBean.setHasAnalysis(true);
        hideSpeechUI(true);
    }

    /**
     * 播放gif图
     *
     * @param type 1~4=不同评分等级的动图，5=直播结束动图
     */
    private void playGifEffect(int type) {
        // Types 1 and 2 show for 3.3 s and types 3 to 5 for 4.3 s. Any other type uses resource 0,
        // no sound and a zero delay.
        int gifRes;//图片资源id
        int audioRes = 0;//音频资源id
        long delay;//展示时间
        switch (type) {
            case 1:
                delay = 3300;
                gifRes = R.drawable.gd1;
                audioRes = R.raw.audio_ai_g1;
                break;
            case 2:
                delay = 3300;
                gifRes = R.drawable.gd2;
                audioRes = R.raw.audio_ai_g2;
                break;
            case 3:
                delay = 4300;
                gifRes = R.drawable.gd3;
                audioRes = R.raw.audio_ai_g3;
                break;
            case 4:
                delay = 4300;
                gifRes = R.drawable.gd4;
                audioRes = R.raw.audio_ai_g4;
                break;
            case 5:
                delay = 4300;
                gifRes = R.drawable.ce1;
                audioRes = R.raw.audio_ai_ending;
                break;
            default:
                delay = 0;
                gifRes = 0;
        }
        ivGifEffect.setVisibility(View.VISIBLE);
        Glide.with(this).load(gifRes).asGif().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivGifEffect);
        if (audioRes != 0) {
            getAudioPlayer().playAudio(this, audioRes);
        }
        // After the delay the animation is cleared. For type 5 this is where the session ends: the
        // timer stops, the report is marked finishing and upload checking begins.
        new Handler().postDelayed(() -> {
            if (isFinishing()) {
                return;
            }
            ivGifEffect.setImageResource(0);
            ivGifEffect.setVisibility(View.GONE);
            if (type == 5) {
                mAiLiveHelper.stopTimer();
                mAIReportInfoBean.setFinishing(true);
                checkUploadState();
            }
        }, delay);
    }

    /**
     * 播放第一个视频
     */
    private void playFirstVideo() {
        aiLog(">>>播放自我介绍视频");
        mVideoPosition = 0;
        playSampleVideo();
    }

    private void playLastVideo() {
        aiLog(">>>播放最后一个视频");
        // Jumps straight to the final sample, skipping any in between.
        mVideoPosition = mSampleList.size() - 1;
        playSampleVideo();
    }

    /**
     * 播放下一个视频
     */
    private void playNextVideo() {
        // Example: with 5 samples, moving from position 4 to 5 runs past the end, so the early-end
        // exit dialog shows instead of a clip.
        mVideoPosition++;
        aiLog(String.format("playNextVideo called with %s/%s", mVideoPosition, mSampleList.size()));
        if (mVideoPosition >= mSampleList.size()) {
            showExitMessageDialog("直播已经提前结束");
        } else {
            playSampleVideo();
        }

    }

    private void playSampleVideo() {
        aiLog("playSampleVideo called with mVideoPosition = " + mVideoPosition);
        // Plays the downloaded local copy, using the path that the download check waited for.
        String filePath = mSampleList.get(mVideoPosition).getLocalFilePath();
        playVideo(filePath);
    }

    /**
     * 播放视频，
     * 播放完成后处理下一步
     */
    private void playVideo(String path) {
        // Does nothing once the player is missing or the activity is closing.
        if (mMediaPlayer == null || isFinishing()) {
            return;
        }
        // reset returns the player to its idle state, which setDataSource requires, whether a clip
        // has finished or is still playing.
        mMediaPlayer.pause();
        mMediaPlayer.reset();
        try {
            // Listeners are set afresh for every clip. prepareAsync then lets the prepared
            // callback start playback and hide the frozen frame.
            mMediaPlayer.setDataSource(getActivity(), JUriUtil.getUriForFile(this, path));
            //异步准备
            mMediaPlayer.setOnPreparedListener((MediaPlayer mediaPlayer) -> {
                mMediaPlayer.start();
                frameImage.setVisibility(View.GONE);
            });
            // On completion, the TextureView's current frame is frozen into frameImage so the
            // screen holds it until the next clip starts. The previous bitmap is recycled only
            // after the new one replaces it.
            mMediaPlayer.setOnCompletionListener((MediaPlayer mediaPlayer) -> {
                JLogUtil.w(TAG, "MediaPlayer Play Complete");
                frameImage.setVisibility(View.VISIBLE);
                Bitmap bitmap = textureView.getBitmap();
                frameImage.setImageBitmap(bitmap);
                if (lastFrameBitmap != null){
                    lastFrameBitmap.recycle();
                }
                lastFrameBitmap = bitmap;

                // The standby clip loops; any other clip hands control to analysisNextStep.
                if (isStandby) {
                    playStandbyVideo();
                } else {
                    analysisNextStep();
                }
            });
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A bad path or URI ends the whole session rather than skipping the clip.
            showExitMessageDialog("AI直播出现异常：" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Bitmap currently shown in frameImage, kept so it can be recycled when replaced.
     */
    private Bitmap lastFrameBitmap;

    /**
     * Starts uploads for every stored record that is not already uploading: audio if not yet
     * synced, then video if not yet synced. Success swaps the local path for the returned URL and
     * leaves the uploading flag set, so the record is skipped later. Failure clears the flag, so a
     * later call retries it.
     */
    private synchronized void batchUploadLiveData() {
        aiLog(">>>@@@@@@batchUploadLiveData() called with:uploadSuccessCount = " + uploadSuccessCount);
        aiLog(">>>@@@@@@batchUploadLiveData() called with:uploadFailedCount = " + uploadFailedCount);
        // Nothing can be uploaded before initRecorder has created the report container.
        if (mAIReportInfoBean == null) return;
        if (mUploadFile2OSSUtil == null) {
            mUploadFile2OSSUtil = new UploadFile2OSSUtil();
        }
        for (AIRecordInfo record : mAIReportInfoBean.getData()) {
            if (record.isUploading()) {
                continue;
            }
            if (!record.hasSyncAudioSuccess()) {
                //上传本地录音文件
                record.setUploading(true);
                aiLog("@@@上传音频:" + record.getAudioUrl());

                mUploadFile2OSSUtil.asyncUpload(record.getAudioUrl(), UploadFile2OSSUtil.randomAudioName(), new UploadFile2OSSUtil.ProgressCallbackAdapter() {
                    @Override
                    public void doNext(boolean isSuccess, String url) {
                        aiLog(String.format("@音频上传%s:%s", (isSuccess ? "成功" : "失败"), url));
                        if (isSuccess) {
                            uploadSuccessCount++;
                            //上传成功，更换新的网络地址
                            record.setAudioUrl(url);
                        } else {
                            uploadFailedCount++;
                            record.setUploading(false);
                        }
                    }
                });
            }
            if (!record.hasSyncVideoSuccess()) {
                //上传本地录像文件
                record.setUploading(true);
                aiLog("@@@上传视频:" + record.getVideoUrl());

                mUploadFile2OSSUtil.asyncUpload(record.getVideoUrl(), UploadFile2OSSUtil.randomAIVideoName(), new UploadFile2OSSUtil.ProgressCallbackAdapter() {
                    @Override
                    public void doNext(boolean isSuccess, String url) {
                        aiLog(String.format("@视频上传%s:%s", (isSuccess ? "成功" : "失败"), url));
                        // When no video file was recorded, the video step counts as successful and
                        // the record gets the string "DEVICE_WITHOUT_CAMERA" in place of an upload URL.
                        if (!isSuccess && !new File(record.getVideoUrl()).exists()) {
                            //没有摄像头，视为上传成功
                            url = "DEVICE_WITHOUT_CAMERA";
                            isSuccess = true;
                        }
                        if (isSuccess) {
                            uploadSuccessCount++;
                            //上传成功，更换新的网络地址
                            record.setVideoUrl(url);
                        } else {
                            uploadFailedCount++;
                            record.setUploading(false);
                        }

                    }
                });
            }
        }
    }

    /**
     * Counts every evaluation start, retries included, and is sent as the report's speak count.
     */
    private int mSpeakTimes = 0;//当前客户端记录的跟读次数

    /**
     * Sends the record list with the speak count and the minutes from the helper's timer. Success
     * deletes temporary recordings, opens the report, posts AILiveCompleteEvent for this live and
     * closes; failure offers the retry dialog.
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
                int reportId = result.getReport_id();
                LaunchActivityHelper.openLiveReportDetail(BoxAILiveActivity.this, reportId);
                EventBus.getDefault().post(new AILiveCompleteEvent(mLiveId));
                killMyself();
            }

            @Override
            public void onFail(GenericLiveReportRequest request, int code, String msg) {
                aiLog("生成直播报告失败, code = [" + code + "], msg = [" + msg + "]");
                showRetryDialog();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        }).request();
    }

    /**
     * Retry resets the check counter, restarts uploads for records not currently uploading and
     * polls again; exit closes the activity.
     */
    private void showRetryDialog() {
        CustomDialogHelper.DialogParam param = new CustomDialogHelper.DialogParam("直播报告生成失败，是否重试。");
        param.setPositiveBtnText("重试");
        param.setNegativeBtnText("退出");
        CustomDialogHelper.showCustomConfirmDialogV2(this, param, new CustomDialogCallbackAdapter() {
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
     * Acts only after the ending animation has marked the report finishing. Example: with one
     * record still unsynced, checks run at 0, 3, 6 and 9 s (mRetryTimes 0 to 3); if it is still
     * unsynced at the fourth, the loading view hides and the retry dialog appears.
     */
    private void checkUploadState() {
        if (!mAIReportInfoBean.isFinishing()) return;
        showLoading("正在生成学习报告...");
        aiLog("正在检测上传进度..." + mRetryTimes);
        boolean hasSyncSuccess = true;
        ArrayList<AIRecordInfo> list = mAIReportInfoBean.getData();
        for (AIRecordInfo aiReportInfo : list) {
            if (!aiReportInfo.hasSyncSuccess()) {
                hasSyncSuccess = false;
                break;
            }
        }
        aiLog("hasSyncSuccess = " + hasSyncSuccess);
        // An empty record list also counts as fully synced, so the report is then generated with
        // no recordings.
        if (hasSyncSuccess) {
            generateLiveReport();
        } else {
            if (mRetryTimes < 3) {
                new Handler().postDelayed(() -> {
                    mRetryTimes++;
                    checkUploadState();
                }, 3 * 1000);
            } else {
                hideLoading();
                showRetryDialog();
            }
        }
    }

    /**
     * java通知js执行window.loadScene()
     */
    private void onLoadScene() {
        // Passes the action's args string to window.loadScene inside single quotes; empty args
        // skip the call.
        String args = mLastActionBean.getArgs();
        if (TextUtils.isEmpty(args)) {
            JLogUtil.e("args is empty,can not call window.loadScene");
        } else {
            aiLog(">window.loadScene('" + args + "')");
            mWebView.evaluateJavascript("javascript:window.loadScene('" + args + "')", value -> {
            });
        }
    }

    private void onAILiveFinish() {
        aiLog(">>>onAILiveFinish called with hasCallFinish = " + hasCallFinish);
        // The first ACTION_FINISH that arrives before the last sample loads the scene and plays
        // the last clip. When that clip completes, or if it was already playing, the ending effect
        // plays.
        if (hasCallFinish || mVideoPosition == mSampleList.size() - 1) {
            playGifEffect(5);
        } else {
            hasCallFinish = true;
            onLoadScene();
            playLastVideo();
        }
    }

    /**
     * The dial telephone button and the toolbar back button both lead to the exit confirmation;
     * the mic button ends speaking early.
     */
    @Click(value = {R.id.id_iv_custom_toolbar_back,
            R.id.id_iv_live_dial_telephone,
            R.id.id_iv_speech_mic})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_iv_live_dial_telephone:
            case R.id.id_iv_custom_toolbar_back:
                onBackPressed();
                break;
            case R.id.id_iv_speech_mic:
                forceStopByUser();
                break;
            default:
                break;
        }
    }

    /**
     * Time of the last accepted manual stop, used for the 1 s tap throttle.
     */
    private long mLastActiveStopTime = 0;

    /**
     * The mic's content description doubles as state: showSpeechUI sets "0" while listening, and
     * hideSpeechUI sets "1". The evaluator is told to stop only while listening, and only if more
     * than 1000 ms have passed since the last accepted tap. The outcome then arrives through
     * mEvaluatorListener.
     */
    private void forceStopByUser() {
        if ("0".equals(ivSpeechMic.getContentDescription().toString())) {
            JLogUtil.d("@@提前结束跟读");
            if (System.currentTimeMillis() - mLastActiveStopTime > 1000) {
                //点击这种情况，如果超过一秒才允许提交
                mLastActiveStopTime = System.currentTimeMillis();
                AISpeechEvaluatorHelper.getInstance().stopEvaluating();
            } else {
                aiLog("@@请勿重复点击");
            }
        }
    }

    /**
     * Counts the failure. On the third failure the item is skipped by showing a result, using a
     * zero-score Result when none was parsed. Earlier failures set the retry flag, so the next
     * completion re-evaluates, and a retry prompt plays.
     */
    private void onSpeechFailed(Result result, boolean isNoVoice) {
        isStandby = false;
        mSpeechEvaBean.addErrorTimes();
        JLogUtil.e(TAG, "3.2 已失败次数:" + mSpeechEvaBean.getErrorTimes());
        if (mSpeechEvaBean.getErrorTimes() >= 3) {
            JLogUtil.w(TAG, "3.3 错误超过3次了,跳过这个单词.");
            if (result == null) {
                result = new Result();
                result.total_score = 0;
            }
            showResultVideo(result);
        } else {
            JLogUtil.w(TAG, "3.4 你读错了哟，我们再读一遍吧。");
            mLastActionBean.setErrorRetry(true);
            playExtraVideo(isNoVoice);
        }
    }

    /**
     * Unless the record's shown-result flag is already set, this stores getRealRealScore on the
     * current record, picks feedback with getRealScore, and loads the next scene.
     */
    private void showResultVideo(Result result) {
        isStandby = false;
        if (!mAIRecordInfo.isHasShowResult()) {
            mAIRecordInfo.setScore(result.getRealRealScore());
            playUeVideo(result.getRealScore());
            onLoadScene();
        }
    }

    /**
     * 跟读
     */
    private void onSpeech() {
        // First attempt at a new word or sentence. It tags the evaluator with mVideoIndex, creates
        // a new record, resets the error count and sets the category from the action before
        // evaluating.
        aiLog(">>>读单词或句子 --> " + mLastActionBean.getContent());
        aiLog(">>mVideoIndex = " + mVideoIndex);
        AISpeechEvaluatorHelper.getInstance().setExtraKey(String.valueOf(mVideoIndex));
        JLogUtil.e(TAG, "@@@@@@ 1.重置mAIRecordInfo");

        mAIRecordInfo = new AIRecordInfo(mVideoIndex, mLastActionBean.getContent());

        mSpeechEvaBean.setErrorTimes(0);
        mSpeechEvaBean.setCategory(mLastActionBean.isWord() ? "read_word" : "read_sentence");
        mSpeechEvaBean.setContent(mLastActionBean.getContent());
        startEvaluating();
    }

    /**
     * 参数设置完成，启动评测引擎
     */
    private void startEvaluating() {
        // Each attempt starts a new camera recording, loops the standby clip and starts the
        // evaluator. The audio path for this content is stored on the current record.
        aiLog(">>启动语音评测");
        mSpeakTimes++;
        onStartRecording(String.valueOf(System.currentTimeMillis()));
        playStandbyVideo();
        AISpeechEvaluatorHelper.getInstance().startEvaluating(mSpeechEvaBean, mEvaluatorListener);
        //设置录音地址
        String recordFilePath = AISpeechEvaluatorHelper.getInstance().getRecordFilePath(mSpeechEvaBean.getContent());
        JLogUtil.e(TAG, "@@@@@@ 2.设置音频地址" + recordFilePath);
        mAIRecordInfo.setAudioUrl(recordFilePath);
        //启动msc后，需要注册补偿机制,若遇到onError，且录音失败，则由这个handler来解锁
        mHandler.removeMessages(1);
        // Any earlier fallback is cleared and a new one is armed for 12 s. It fires as a no-voice
        // failure unless onResult or onError removes it first; the listening countdown from
        // showSpeechUI runs 10.1 s.
        mHandler.sendEmptyMessageDelayed(1, 12 * 1000);
    }


    private static final int WHAT_FAILED_HAND = 1;

    /**
     * Created during activity construction, so the download check, the fallback message and the
     * delayed start all run on the main looper.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_FAILED_HAND:
                    if (isFinishing()) return;
                    //补偿机制,手动重置
                    JLogUtil.e(TAG, "触发补偿机制");
                    onSpeechFailed(null, true);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 监听语音评测返回结果，并处理
     */
    private EvaluatorListener mEvaluatorListener = new EvaluatorListener() {

        @Override
        public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {
        }

        @Override
        public void onEndOfSpeech() {
            JLogUtil.d(TAG_SPEECH, "1.3 检测到了语音的尾端点，已经进入识别过程，不再接受语音输入");
        }

        // The listening UI and its countdown start only once the evaluator's recorder is ready.
        @Override
        public void onBeginOfSpeech() {
            JLogUtil.d(TAG_SPEECH, "1.1 内部录音机已经准备好了，用户可以开始语音输入");
            showSpeechUI();
        }

        // Removes the fallback first. Error codes 20001, 11200 and 10407 end the session with a
        // dialog; any other error, or a null one, counts as a no-voice failure.
        @Override
        public void onError(SpeechError error) {
            mHandler.removeMessages(WHAT_FAILED_HAND);
            if (error != null) {
                if (error.getErrorCode() == 20001) {
                    showExitMessageDialog("网络连接失败了。");
                    stopLineAnim();
                    return;
                } else if (error.getErrorCode() == 11200 || error.getErrorCode() == 10407) {
                    showExitMessageDialog(error.getErrorDescription());
                    stopLineAnim();
                    return;
                }
                JLogUtil.e(TAG_SPEECH, "第四步：收到评测错误，错误为：[" + error.getErrorCode() + "]" + error.getErrorDescription());
            } else {
                JLogUtil.e(TAG_SPEECH, "第四步：收到评测错误，错误为：null");
            }
            onSpeechFailed(null, true);
        }

        // Only the final result is parsed, and the evaluator is cancelled after parsing.
        @Override
        public void onResult(EvaluatorResult result, boolean isLast) {
            mHandler.removeMessages(WHAT_FAILED_HAND);
            JLogUtil.w(TAG_SPEECH, "第二步：收到语音评测结果：isLast = [" + isLast + "]");
            if (isLast) {
                onParseResult(result.getResultString());
                AISpeechEvaluatorHelper.getInstance().cancelEvaluating();
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }
    };

    /**
     * 解析评测结果
     */
    private void onParseResult(String resultStr) {
        // Clears standby so that the next clip's completion is analysed. A rejected reading or a
        // total_score below 1.5 counts as a scored failure (Err clips), and an unparsable result
        // counts as no voice (Ecp clips). Anything else shows the feedback.
        isStandby = false;
        Result result = AISpeechEvaluatorHelper.getInstance().parseResult(resultStr);
        if (result != null) {
            JLogUtil.d(TAG_SPEECH, "第三步：正在解析评测结果");
            String formatStr = String.format("单词:%s\t得分:%s[%s]\t评级:%s", result.content, result.getRealScore(), result.total_score, result.getEvaLevel());
            JLogUtil.d(TAG_SPEECH, "resultStr = " + formatStr);
            if (result.is_rejected || result.total_score < 1.5F) {
                //乱读  或者太差了
                JLogUtil.w(TAG, "3.1 乱读或太差了,要求重读");
                onSpeechFailed(result, false);
            } else {
                showResultVideo(result);
            }
        } else {
            onSpeechFailed(null, true);
        }
    }

    //===========================语音界面动画=====================================

    /**
     * 隐藏语音跟读UI
     */
    private void hideSpeechUI(boolean onStopRecording) {
        // Hides the listening UI, stops both timers, marks the mic idle for forceStopByUser and
        // ends the recording, saving it only when the flag is true.
        uiSpeechMic.setVisibility(View.GONE);
        stopLineAnim();
        isStandby = false;
        ivSpeechMic.setContentDescription("1");
        onStopRecording(onStopRecording);
    }

    /**
     * 展示语音跟读UI
     */
    private void showSpeechUI() {
        aiLog(">>>展示跟读UI");
        uiSpeechMic.setVisibility(View.VISIBLE);
        startLineAnimWithCountdown();
        ivSpeechMic.setContentDescription("0");
    }

    /**
     * countDownTimer ends listening after totalTime, and onTickTimes drives the blinking lines.
     */
    private CountDownTimer countDownTimer;
    private int onTickTimes = 0;
    /**
     * Listening limit in milliseconds; the countdown runs it times 1.01, which is 10100 ms.
     */
    private float totalTime = 10 * 1000;

    /**
     * 停止动画
     */
    private void stopLineAnim() {
        // Cancels and drops both timers and resets the blink counter. It runs before every start,
        // so only one pair of timers is active.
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
     * 展示动画
     */
    private void startLineAnimWithCountdown() {
        stopLineAnim();

        // Blink timer: a Long.MAX_VALUE duration makes it tick until cancelled, every 1000/3 ms
        // truncated to 333 ms, alternating two image sets on even and odd ticks.
        float interval = 1000 / 3f;
        lineAnimTimer = new CountDownTimer(Long.MAX_VALUE, (long) interval) {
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

        // The second timer ticks every 50 ms without doing any work, and at 10100 ms it asks the
        // evaluator to stop listening.
        countDownTimer = new CountDownTimer((long) (totalTime * 1.01f), 50) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                aiLog("1.3 倒计时结束了,主动停止评测.");
                AISpeechEvaluatorHelper.getInstance().stopEvaluating();
            }
        };
        countDownTimer.start();
    }

    /**
     * Back never closes the activity directly; it always asks for confirmation first.
     */
    @Override
    public void onBackPressed() {
        showExitConfirmDialog("正在进行AI直播，你确定要退出吗？");
    }

    /**
     * Removes the download poll and releases the timers, evaluator, recorder, audio, timer helper
     * and video player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacks(checkDownloadRunnable);
        }

        stopLineAnim();
        AISpeechEvaluatorHelper.getInstance().destroy();
        stopRecord();
        getAudioPlayer().stop();
        if (mAiLiveHelper != null) {
            mAiLiveHelper.release();
        }
        release();
    }

    private boolean needAutoResume = false;
    private boolean isPausing = false;

    /**
     * Clears the pause flag and reapplies full screen. It also re-runs onInit after a visit to app
     * settings, resumes the video player and performs any start that the download check deferred
     * while paused.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isPausing = false;
        requestFullScreen(true);
        if (isGoToAppSettings) {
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
    }

    /**
     * Pauses the video and sets isPausing, so checkDownloadRunnable defers starting the live.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
        isPausing = true;
    }

    /**
     * 初始化播放器
     */
    private void initMediaPlayer() {
        // One player is reused for every clip. Its output surface comes from the TextureView once
        // that view's SurfaceTexture is available.
        aiLog(">>>初始化MediaPlayer,无缝播放全靠他");
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // 使用TextureView显示
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                aiLog(">>>onSurfaceTextureAvailable");
                mSurface = new Surface(surface);
                mMediaPlayer.setSurface(mSurface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning true lets the view release the SurfaceTexture, while the Surface
                // wrapper made for the player is released here.
                if (mSurface != null) {
                    mSurface.release();
                    mSurface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    /**
     * Pauses and releases the player without clearing mMediaPlayer; it is only called from
     * onDestroy.
     */
    private void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
            mMediaPlayer.release();
        }
    }

    /**
     * Stays -1 until checkCamera finds a camera.
     */
    private int cameraId = -1;

    /**
     * Picks the first front-facing camera id, or the first back-facing one if there is no front
     * camera. With neither, cameraId stays -1 and a toast is shown. Example: id 0 back and id 1
     * front give cameraId 1.
     */
    private void checkCamera() {
        int number = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        boolean hasFrontFacingCamera = false;
        boolean hasBackFacingCamera = false;
        int frontCameraId = -1;
        int backCameraId = -1;
        for (int i = 0; i < number; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                if (!hasFrontFacingCamera) {
                    frontCameraId = i;
                }
                hasFrontFacingCamera = true;
            } else if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                if (!hasBackFacingCamera) {
                    backCameraId = i;
                }
                hasBackFacingCamera = true;
            }
        }
        JLogUtil.e("[Camera]hasFrontFacingCamera = " + hasFrontFacingCamera);
        JLogUtil.e("[Camera]hasBackFacingCamera = " + hasBackFacingCamera);
        if (hasFrontFacingCamera) {
            cameraId = frontCameraId;
        } else if (hasBackFacingCamera) {
            cameraId = backCameraId;
        } else {
            ToastUtils.showLong("你的设备没有摄像头");
        }
    }

    /**
     * 系统相机静音
     */
    private void muteCameraSound(boolean isMute) {
        // Toggles mute on STREAM_SYSTEM around recordings; any failure is only printed.
        try {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.setStreamMute(AudioManager.STREAM_SYSTEM, isMute);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
    }

    /**
     * Receives messages from the page through window.androidWebkit.postMessage, which the WebView
     * calls on a background thread rather than the UI thread. Each message replaces
     * mLastActionBean, and text that is not a JSON object, or that parses to null, becomes a new
     * bean. Nothing else happens here: the next clip completion or download check reads the stored
     * action.
     */
    private class JsInterface {
        @JavascriptInterface
        public void postMessage(String msg) {
            JLogUtil.w(TAG, ">>>收到JS发来的信息:" + msg);
            String json = msg;
            if (!JTextUtils.isJsonObject(msg)) {
                JLogUtil.e(TAG, "收到的不是json对象");
                mLastActionBean = new AIJSActionBean();
            } else {
                mLastActionBean = JSON.parseObject(json, AIJSActionBean.class);
                if (mLastActionBean == null) {
                    JLogUtil.e(TAG, "jsBean is null");
                    mLastActionBean = new AIJSActionBean();
                }
                // A finish action is only logged here; it takes effect when analysisNextStep reads
                // it.
                if (mLastActionBean.getType() == AIJSActionBean.ACTION_FINISH) {
                    aiLog(">>收到结束直播的命令");
                }

            }
        }
    }

}

/*
 * Hosts a web-based learning game in a full-screen web view and acts as its native side: the page
 * sends JSON commands through postMessage, and the activity answers by running window functions in
 * the page. The start URL comes from an intent extra or, when that is empty, from a server
 * request. Either way it passes through initGameInfo into startGame, which checks the URL, arms a
 * 30-second loading timeout and registers the bridge. Word and sentence commands start a speech
 * evaluation, and its result or a timed fallback goes back to the page. Upload commands send the
 * recording off and report its address to the server and to the page. Flags set before leaving for
 * payment, a report or a live session decide what onResume reloads on return.
 */
package com.britetro.littlebud.ui.v2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.britetro.littlebud.R;
import com.britetro.littlebud.base.BaseWebActivity;
import com.britetro.littlebud.bean.JSActionBeanV2;
import com.britetro.littlebud.event.AILiveCompleteEvent;
import com.britetro.littlebud.event.ARShowCompleteEvent;
import com.britetro.littlebud.event.UpdatePhoneNoEvent;
import com.britetro.littlebud.event.UserInfoUpdateEvent;
import com.britetro.littlebud.helper.LearningHelper;
import com.britetro.littlebud.helper.SpeechEvaluatorHelper;
import com.britetro.littlebud.lib.account.SAccountUtil;
import com.britetro.littlebud.lib.adapter.CustomDialogCallbackAdapter;
import com.britetro.littlebud.lib.adapter.HttpCallbackAdapter;
import com.britetro.littlebud.lib.audio.AudioPlayer;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.dialog.CustomDialogHelper;
import com.britetro.littlebud.lib.bean.user.UserInfoResponse;
import com.britetro.littlebud.lib.event.LoginStateChangedEvent;
import com.britetro.littlebud.lib.net.bean.LocalTokenCache;
import com.britetro.littlebud.lib.update.CheckUpdateUtil;
import com.britetro.littlebud.lib.utils.JListKit;
import com.britetro.littlebud.lib.utils.JLogUtil;
import com.britetro.littlebud.lib.utils.JTextUtils;
import com.britetro.littlebud.lib.views.HorizontalProgressBar;
import com.britetro.littlebud.mvp.model.bean.LiveBean;
import com.britetro.littlebud.mvp.model.bean.TaskBallBean;
import com.britetro.littlebud.mvp.model.request.CacheDataRequest;
import com.britetro.littlebud.mvp.model.request.v2.V2StartRequest;
import com.britetro.littlebud.mvp.model.request.v2.V2TaskBallRequest;
import com.britetro.littlebud.mvp.model.response.CourseDetailResponse;
import com.britetro.littlebud.provider.LearningStep;
import com.britetro.littlebud.tbs.utils.X5WebView;
import com.britetro.littlebud.ui.ReportListActivity_;
import com.britetro.littlebud.utils.LaunchActivityHelper;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.ise.source.SpeechEvaBean;
import com.fentavel.lib.aliyun.UploadFile2OSSUtil;
import com.fentavel.lib.media.BgAudioPlayView;
import com.fentavel.lib.utils.XMLUtils;

import java.io.File;
import java.util.List;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * Extras and views are injected from these annotations before init runs, and the permission
 * annotations below mark which methods belong to each permission flow.
 */
@EActivity(R.layout.activity_learning_v2)
@RuntimePermissions
public class V2LearningActivity extends BaseWebActivity {

    private static final String PERMISSION_REQUIRED = "[语音评测]";
    private static final String PERMISSION_NEED = "[麦克风]";
    private static final String TAG = "LearningActivity/D";
    private static final String TAG_SPEECH = "Speech/D";
    /** 语音评测结果超时的补偿消息 */
    private static final int WHAT_FAILED_HAND = 1;

    @Extra("KEY_SERIALIZABLE_BEAN_2")
    CourseDetailResponse mCourseDetailResponse;

    @Extra("KEY_STRING_URL")
    String transUrl;

    @ViewById(R.id.id_x5_web)
    X5WebView mWebView;

    @ViewById(R.id.id_pb_webview)
    HorizontalProgressBar mProgressBar;

    @ViewById(R.id.id_tv_custom_toolbar_title)
    TextView tvTitle;

    @ViewById(R.id.id_apv_learning_common)
    BgAudioPlayView mBgAudioPlayView;

    @ViewById(R.id.id_gif_cocos_loading)
    ImageView gifCocosLoading;

    @ViewById(R.id.id_container_v2_game_loading)
    View vGameLoading;

    private List<String> mPicList = JListKit.newArrayList();
    private boolean isFirst = true;
    private int mCourseId;
    private String mGameUrl;
    private SpeechEvaBean mSpeechEvaBean;

    /**
     * Time between arming the loading timeout and showing the exit dialog, unless the page hides
     * the loading overlay first.
     */
    private static final long DELAY_MILLIS = 30 * 1000;

    /**
     * After this runs, every later JS message is dropped and hideCustomLoading keeps the overlay.
     * This lasts because showCustomLoading is the only place that clears isTimeOut, and it acts
     * only on its first call.
     */
    private Runnable mLoadGameTimeoutTask = new Runnable() {
        @Override
        public void run() {
            JLogUtil.e("游戏加载超时-->" + mGameUrl);
            isTimeOut = true;
            if (!isFinishing())
                V2LearningActivity.this.showExitMessageDialog("加载超时了哟，请检查你的网络后重试吧。");
        }
    };

    private boolean isTimeOut = false;

    /**
     * Stays -1 until the page sends a numeric chapter; it is sent as is to the page in onLoadData
     * and to the server in the cached form.
     */
    private int mChapterId = -1;
    /**
     * Last action type from the page other than force-stop. It is echoed back with every
     * evaluation result and decides whether speech SDK errors are forwarded; -1 means no action
     * yet.
     */
    private int mLastJsActionType = -1;
    /**
     * Index taken from the last upload command, echoed back to the page with the uploaded audio
     * address.
     */
    private String mLastIndex = "";

    /**
     * Empty means the back key asks to exit. Otherwise the back key, and a return from a report,
     * load this URL into the game instead.
     */
    private String mReturnUrl = "";

    /**
     * Set when a report screen is opened so that onResume can load mReturnUrl on return.
     */
    private boolean isJumpReport = false;

    /**
     * Set when a live session is opened and cleared by the next message from the page, so until
     * then each onResume reloads the page.
     */
    private boolean isGotoAiLive = false;

    private Handler mAudioPlayHandler = new Handler();
    /**
     * 评测超时补偿：仍在等待结果时再等5秒，否则按未跟读回传
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_FAILED_HAND) {
                if (isFinishing()) {
                    return;
                }
                JLogUtil.e(TAG, "触发补偿机制 isWaitingResult = " + isWaitingResult);
                // Example: evaluation starts at 0 s and speech ends at 8 s, setting
                // isWaitingResult. The message fires at 12 s, clears the flag and comes back at 17
                // s, and a result at 14 s would cancel it through removeMessages.
                if (isWaitingResult) {
                    isWaitingResult = false;
                    sendEmptyMessageDelayed(WHAT_FAILED_HAND, 5 * 1000);
                } else {
                    // Reached when speech never ended within the first 12 s, or on the second
                    // firing with still no result; onResult and onError both remove the message.
                    onPostEvaluateResult("未跟读", -1);
                }
            }
        }
    };


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStateChangedEvent(LoginStateChangedEvent event) {
        // Resends the current token with the course id, and through onLoadData the login data, so
        // the page follows a login or logout.
        onLoadData(mCourseId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdateEvent(UserInfoUpdateEvent event) {
        bindUserLoginInfo();
    }

    /**
     * The bind-phone page posts the new number for this screen: the saved account takes it, and
     * saving it reloads the page's data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdatePhoneNoEvent(UpdatePhoneNoEvent event) {
        UserInfoResponse account = SAccountUtil.getLoginedAccount();
        // With no logged-in account the event is dropped.
        if (account != null) {
            account.setUser_has_bind_phone(event.getPhoneNo());
            SAccountUtil.saveLoginInfo(account);
        }
    }

    private boolean isPausing = false;


    private void getTaskBallInfo() {
        V2TaskBallRequest ballRequest = new V2TaskBallRequest(this);
        ballRequest.setHttpCallback(new HttpCallbackAdapter<V2TaskBallRequest, TaskBallBean>() {
            @Override
            public void onResult(V2TaskBallRequest request, TaskBallBean bean) {
                transUrl = bean.getCourse_url();
                initGameInfo(transUrl);
            }

            @Override
            public void onFail(V2TaskBallRequest request, int errorCode, String errorMessage) {
                showExitMessageDialog(errorMessage);
            }
        }).get();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onARShowCompleteEvent(ARShowCompleteEvent event) {
        JLogUtil.onReceiveEvent("ARShowCompleteEvent");
        // An AR show finishing reloads the current game URL and drops the stored picture list.
        reloadHtml();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAILiveCompleteEvent(AILiveCompleteEvent event) {
        JLogUtil.onReceiveEvent("AILiveCompleteEvent");
        onAiLiveReturn(event.getLiveId());
    }

    @AfterViews
    void init() {
        // A URL from the intent skips the server request; both paths end in initGameInfo and then
        // startGame.
        if (TextUtils.isEmpty(transUrl)) {
            getStartGameUrl();
        } else {
            initGameInfo(transUrl);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Background audio from the previous game is stopped before the new intent restarts the
        // game.
        stopPlayAudio();
        // Read directly from the new intent. A null or empty value falls back to the server
        // request in init.
        transUrl = intent.getStringExtra("KEY_STRING_URL");
        init();
    }

    private void startGame() {
        // Each check below shows the exit dialog and stops, so nothing is loaded for a missing
        // response, empty URL or unsupported scheme.
        if (mCourseDetailResponse == null) {
            showExitMessageDialog("课程信息错误，还不能学习哦。");
            return;
        }
        mGameUrl = mCourseDetailResponse.getCourse_url();
        tvTitle.setText(mCourseDetailResponse.getCourse_title());
        mCourseId = mCourseDetailResponse.getId();
        if (TextUtils.isEmpty(mGameUrl)) {
            showExitMessageDialog("课程地址为空，还不能学习哦。");
            return;
        }
        if (!mGameUrl.startsWith("http://") && !mGameUrl.startsWith("https://")) {
            showExitMessageDialog("错误的学习地址\n" + mGameUrl);
            return;
        }

        // Only the first call in this activity shows the overlay and arms the timeout; on later
        // restarts this does nothing.
        showCustomLoading();

        // The progress bar stays hidden because the loading overlay stands in for it.
        mProgressBar.setVisibility(View.INVISIBLE);
        if (mWebView == null) {
            showExitMessageDialog("程序初始化异常，请重启应用");
            return;
        }
        initWebView(mWebView, mGameUrl, mProgressBar);
        // Registered under the name androidWebkit on every start; registering again under the same
        // name replaces the earlier object.
        mWebView.addJavascriptInterface(new JsInterface(), "androidWebkit");
        // The speech bean is created once per activity with the en_us language, and the evaluator
        // is attached only at that first start.
        if (mSpeechEvaBean == null) {
            mSpeechEvaBean = new SpeechEvaBean("en_us");
            onInit();
        }
    }

    @Override
    protected void onLoadComplete() {
        JLogUtil.d(">>> 网页加载完成 <<<");
        showCustomLoading();
    }

    private void showCustomLoading() {
        // isFirst is never set back to true here. Only the first call arms the overlay and the
        // timeout, and later calls from startGame, onLoadComplete, getStartGameUrl or onResume
        // return at once.
        if (!isFirst) {
            return;
        }
        isFirst = false;
        isTimeOut = false;
        // Removing first keeps at most one timeout task pending on mHandler.
        mHandler.removeCallbacks(mLoadGameTimeoutTask);

        mHandler.postDelayed(mLoadGameTimeoutTask, DELAY_MILLIS);
        // The GIF and the loading sound start only when the overlay is currently gone, so they
        // never restart over a visible overlay.
        if (vGameLoading.getVisibility() == View.GONE) {
            vGameLoading.setVisibility(View.VISIBLE);

            Glide.with(this).load(R.drawable.gif_cocos_loading)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .listener(new RequestListener<Integer, GlideDrawable>() {
                        @Override
                        public boolean onResourceReady(GlideDrawable resource, Integer model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // The summed frame delays are only logged; returning false lets Glide
                            // put the drawable into the target as usual.
                            GifDrawable gifDrawable = (GifDrawable) resource;
                            GifDecoder decoder = gifDrawable.getDecoder();

                            // 累加每一帧的时长得到动画时长
                            long duration = 0;
                            for (int i = 0; i < gifDrawable.getFrameCount(); i++) {
                                duration += decoder.getDelay(i);
                            }
                            JLogUtil.e("peter", "动画时长" + duration);
                            return false;
                        }

                        @Override
                        public boolean onException(Exception e, Integer model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(new GlideDrawableImageViewTarget(gifCocosLoading, 1));
            // The loading sound goes through the shared lazily created player, which onDestroy
            // stops.
            getAudioPlayer().playAudio(this, R.raw.audio_cocos_laoding);
        }
    }

    private void hideCustomLoading() {
        // The timeout is cancelled first, so a page that hides the overlay within 30 s never sees
        // the exit dialog. After a timeout the overlay stays up under that dialog.
        mHandler.removeCallbacks(mLoadGameTimeoutTask);
        if (isTimeOut) {
            return;
        }
        vGameLoading.setVisibility(View.GONE);
    }

    private void getStartGameUrl() {
        // The overlay and timeout are armed before the request, so the 30 s also covers waiting
        // for the server.
        showCustomLoading();
        V2StartRequest startRequest = new V2StartRequest(this);
        startRequest.setHttpCallback(new HttpCallbackAdapter<V2StartRequest, String>() {
            @Override
            public void onResult(V2StartRequest request, String result) {
                // The server answers with the game URL itself, which is wrapped into a course
                // response and started.
                initGameInfo(result);
            }

            @Override
            public void onFail(V2StartRequest request, int errorCode, String errorMessage) {
                // A failed request offers a retry, which runs this method again, or an exit.
                showReloadStartConfirmDialog(errorMessage);
            }
        }).get();
    }

    private void initGameInfo(String result) {
        // A fresh response object is built on every start. It carries a zero course id, a fixed
        // title and the given URL.
        mCourseDetailResponse = new CourseDetailResponse();
        mCourseDetailResponse.setCourse_id(0);
        mCourseDetailResponse.setCourse_title("小花苞2.0");
        mCourseDetailResponse.setCourse_url(result);
        startGame();
        // Cleared after starting so that the back key on this fresh game asks to exit rather than
        // return.
        mReturnUrl = "";
    }

    public void showReloadStartConfirmDialog(String message) {
        CustomDialogHelper.DialogParam dialogParam = new CustomDialogHelper.DialogParam(message);
        dialogParam.setPositiveBtnText("重试");
        dialogParam.setNegativeBtnText("退出");
        CustomDialogHelper.showCustomConfirmDialogV2(this, dialogParam, new CustomDialogCallbackAdapter() {
            @Override
            public void onCancel() {
                killMyself();
            }

            @Override
            public void onConfirm() {
                getStartGameUrl();
            }
        });
    }


    @NeedsPermission({android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA})
    void onOpenAiLive(int id, int version) {
        // Id and version are kept so the denied-permission dialog can retry with them.
        mLiveId = id;
        mLiveVersion = version;
        LiveBean liveBean = new LiveBean(id);
        // A version of 0 leaves the LiveBean's version unset.
        if (version != 0) {
            liveBean.setVersion(version);
        }
        // Makes onResume reload the page when the user comes back from the live session.
        isGotoAiLive = true;
        LaunchActivityHelper.openLive(this, liveBean);
    }


    private int mLiveId;
    private int mLiveVersion;

    @OnNeverAskAgain({android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA})
    void openAiLiveNeverAsk() {
        CustomDialogHelper.DialogParam dialogParam = new CustomDialogHelper.DialogParam();
        dialogParam.setTitle("授权被拒绝");
        dialogParam.setMessage("为了保证[AI直播]的正常进行，请到应用设置中开启[语音和摄像头]权限。");
        dialogParam.setPositiveBtnText("应用设置");
        dialogParam.setNegativeBtnText("暂不进入");

        CustomDialogHelper.showCustomConfirmDialog(this, dialogParam, new CustomDialogHelper.NativeDialogCallback() {
            @Override
            public void onConfirm() {
                openAppDetailSettings();

                isGoToAppSettings = false;
            }

            @Override
            public void onCancel() {
                // 不进入
            }
        });
    }


    @OnPermissionDenied({android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA})
    void openAiLiveDenied() {
        CustomDialogHelper.DialogParam dialogParam = new CustomDialogHelper.DialogParam();
        dialogParam.setTitle("授权被拒绝");
        dialogParam.setMessage("为了保证[AI直播]的正常进行，请授予[语音和摄像头]权限。");
        dialogParam.setPositiveBtnText("重新授权");
        dialogParam.setNegativeBtnText("暂不进入");

        CustomDialogHelper.showCustomConfirmDialog(this, dialogParam, new CustomDialogHelper.NativeDialogCallback() {
            @Override
            public void onConfirm() {
                // 重新授权
                onOpenAiLive(mLiveId, mLiveVersion);
            }

            @Override
            public void onCancel() {
                // 不进入
            }
        });
    }


    private void showAiAvatarGuideDialog() {
        CustomDialogHelper.DialogParam dialogParam = new CustomDialogHelper.DialogParam("为了更好的展示小朋友的学习成果，请上传带小朋友正脸的照片。");
        dialogParam.setTitle("小花苞");

        dialogParam.setPositiveBtnText("马上设置");
        dialogParam.setNegativeBtnText("暂不设置");

        // Confirming opens the login and registration screen with the edit-only flag as its
        // argument.
        CustomDialogHelper.showCustomConfirmDialog(getActivity(), dialogParam, new CustomDialogCallbackAdapter() {
            @Override
            public void onConfirm() {
                launchActivity(V2LoginRegActivity_.class, "FLAG_EDIT_ONLY");
            }
        });
    }

    private AudioPlayer mAudioPlayer = null;

    /**
     * Callbacks of the evaluation started in startEvaluating; they maintain isWaitingResult and
     * cancel the fallback message on mHandler.
     */
    private EvaluatorListener mEvaluatorListener = new EvaluatorListener() {

        @Override
        public void onVolumeChanged(int volume, byte[] data) {

        }

        @Override
        public void onBeginOfSpeech() {
            onStepChanged(LearningStep.STEP_SPEECHING);
            JLogUtil.d(TAG_SPEECH, "1.1 内部录音机已经准备好了，用户可以开始语音输入");
        }

        @Override
        public void onEndOfSpeech() {
            // Marks a pending result so the 12 s fallback grants 5 s more instead of reporting
            // failure at once.
            isWaitingResult = true;
            JLogUtil.d(TAG_SPEECH, "1.3 检测到了语音的尾端点，已经进入识别过程，不再接受语音输入");
        }

        @Override
        public void onResult(EvaluatorResult result, boolean isLast) {
            // Any result chunk cancels the fallback, including chunks that are not the last.
            mHandler.removeMessages(WHAT_FAILED_HAND);
            JLogUtil.d(TAG_SPEECH, "第二步：收到语音评测结果：result = [" + result + "], isLast = [" + isLast + "]");
            // Only the final chunk is parsed and forwarded. While isPausing is set it is logged
            // and dropped, and the evaluation is cancelled either way.
            if (isLast) {
                if (isPausing) {
                    JLogUtil.d(TAG, "用户暂停游戏时，停止评测。");
                } else {
                    // 解析Xml
                    onParseResult(result.getResultString());
                }
                SpeechEvaluatorHelper.getInstance().cancelEvaluating();
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }

        @Override
        public void onError(SpeechError error) {
            mHandler.removeMessages(WHAT_FAILED_HAND);
            // The SDK's error text and code reach the page only when the last command was a word
            // or sentence evaluation. Otherwise, or with a null error, the page gets the generic
            // text with code -1.
            if (null != error && isEvaluatingWithoutUI()) {
                onPostEvaluateResult(error.getErrorDescription(), error.getErrorCode());
            } else {
                onPostEvaluateResult("未跟读", -1);
            }
        }

    };

    /**
     * True between the end of speech and a result; cleared by startEvaluating and by the first
     * fallback firing.
     */
    private boolean isWaitingResult = false;

    /**
     * Set when the payment page opens in the system browser; onResume then reloads the game and
     * clears it.
     */
    private boolean isGotoPayment = false;
    /**
     * True between onPause and onResume; audio play requests from the page are ignored while it is
     * set.
     */
    private boolean isActivityPause = false;

    /**
     * Its postMessage runs on a web view background thread rather than the UI thread, which is why
     * UI work below goes through runOnUiThread.
     */
    private class JsInterface {
        @JavascriptInterface
        public void postMessage(String message) {
            if (isFinishing()) {
                return;
            }
            JLogUtil.i(TAG, ">>>>>>>>>>>>>>>>>>>> 收到JS发来的信息:" + message);
            // After a loading timeout, every message is ignored while the exit dialog is showing.
            if (isTimeOut) {
                JLogUtil.e("加载已经超时了，不再处理逻辑了。。。");
                return;
            }
            // Every accepted message ends the pending live-return reload and resets the evaluation
            // error count to zero.
            isGotoAiLive = false;
            mSpeechEvaBean.setErrorTimes(0);
            if (JTextUtils.isJsonObject(message)) {
                JSActionBeanV2 bean = JSON.parseObject(message, JSActionBeanV2.class);
                int actionType = bean.getType();
                // Force exit is handled before the type is recorded, so it never becomes
                // mLastJsActionType.
                if (actionType == JSActionBeanV2.TYPE_FORCE_EXIT) {
                    JLogUtil.d(">>>>>>>> 收到强制结束的命令");
                    killMyself();
                    return;
                }

                // 1003 为停止录音，不记录为最后的动作
                if (actionType != JSActionBeanV2.TYPE_FORCE_STOP_EVALUATE) {
                    mLastJsActionType = actionType;
                }

                // Handled before the switch. A word sets the category read_word and anything else
                // read_sentence, stores a blank picture URL, starts evaluation and echoes the raw
                // message back through receiveMessage.
                if (bean.isWordWithoutUI() || bean.isSentenceWithoutUI()) {
                    String str = bean.getContent();

                    JLogUtil.d(">>>>> 收到单词或句子 --> " + str);

                    mSpeechEvaBean.setCategory(bean.isWordWithoutUI() ? "read_word" : "read_sentence");
                    mSpeechEvaBean.setContent(str);
                    mSpeechEvaBean.setPicUrl("");
                    mPicList.add("");

                    startEvaluating();
                    receiveMessage(message);
                    return;
                }

                switch (actionType) {
                    case JSActionBeanV2.TYPE_JUMP_REPORT_LIST: // 打开Web上的学习报告列表
                        JLogUtil.d("TODO 打开学习报告列表");
                        launchActivity(ReportListActivity_.class, String.valueOf(mCourseId));
                        break;
                    case JSActionBeanV2.TYPE_GET_TOKEN_COURSE_ID:
                        // A fixed version number is sent to the page before the token and course
                        // id.
                        sendApplicationVersionCode();
                        onLoadData(mCourseId);
                        break;
                    case JSActionBeanV2.TYPE_GET_TOKEN_CHAPTER_ID:
                        // Same token reply as the course case, but with the chapter id, which is
                        // -1 until a chapter has been sent.
                        onLoadData(mChapterId);
                        break;
                    case JSActionBeanV2.TYPE_TRANS_CHAPTER_ID:
                        LearningHelper.getInstance().startTimer();
                        onStepChanged(LearningStep.STEP_GAMING);
                        String chapter = bean.getContent();
                        // Example: "12" sets the chapter to 12, while an empty value or "-3" fails
                        // isDigitsOnly and keeps the previous id.
                        if (!TextUtils.isEmpty(chapter) && TextUtils.isDigitsOnly(chapter)) {
                            mChapterId = Integer.parseInt(chapter);
                        }
                        break;
                    case JSActionBeanV2.TYPE_FORCE_STOP_EVALUATE:
                        SpeechEvaluatorHelper.getInstance().stopEvaluating();
                        break;
                    case JSActionBeanV2.TYPE_UPLOAD_AUDIO_FILE:
                        // The index is stored first because the upload finishes asynchronously and
                        // onReadAudioAddress reads it then.
                        mLastIndex = bean.getIndex();
                        ossUpload(bean.getScore(), bean.getTimes());
                        break;
                    case JSActionBeanV2.TYPE_FORWARD_URL: // 跳转到新的游戏地址
                        // Stops background audio, keeps the page's return URL for the back key and
                        // restarts the game with the new URL. startGame touches views, so it runs
                        // on the UI thread.
                        stopPlayAudio();
                        mReturnUrl = bean.getReturnUrl();
                        mCourseDetailResponse.setCourse_url(bean.getUrl());
                        runOnUiThread(() -> startGame());
                        break;
                    case JSActionBeanV2.TYPE_FORWARD_URL_BLANK:
                        String url = bean.getUrl();
                        // A return inside the switch ends handling of this message after showing
                        // the error.
                        if (TextUtils.isEmpty(url)) {
                            showMessage("URL错误");
                            return;
                        }
                        LaunchActivityHelper.openNativeH5(V2LearningActivity.this, url);
                        break;
                    case JSActionBeanV2.TYPE_HIDE_GAME_LOADING:
                        // hideCustomLoading changes view visibility, so it is moved to the UI
                        // thread.
                        runOnUiThread(() -> hideCustomLoading());
                        break;
                    case JSActionBeanV2.TYPE_PLAY_AUDIO:
                        startPlayAudio(bean.getUrl(), bean.isCycle());
                        break;
                    case JSActionBeanV2.TYPE_STOP_AUDIO:
                        stopPlayAudio();
                        break;
                    case JSActionBeanV2.TYPE_JUMP_PROFILE: // 个人中心
                        // Logged-in users get the profile screen and everyone else the login
                        // screen.
                        if (SAccountUtil.hasLogin()) {
                            launchActivity(V2ProfileActivity_.class);
                        } else {
                            launchActivity(V2LoginRegActivity_.class);
                        }
                        break;
                    case JSActionBeanV2.TYPE_JUMP_COURSE_CENTER: // 课程中心
                        launchActivity(V2CourseCenterActivity_.class);
                        break;
                    case JSActionBeanV2.TYPE_JUMP_COLLECTION: // 我的收藏
                        launchActivity(V2CollectionActivity_.class);
                        break;
                    case JSActionBeanV2.TYPE_JUMP_PAY: // 支付
                        String url0 = bean.getUrl();
                        if (TextUtils.isEmpty(url0)) {
                            showMessage("打开支付失败,地址为空.");
                            return;
                        }
                        // The query is appended as is. A URL with no query of its own becomes
                        // url?token=<token>&course_id=12 for course 12, and the literal null is
                        // used when no token is cached.
                        url0 = url0 + String.format("?token=%s&course_id=%s", LocalTokenCache.getLocalCacheToken(), mCourseId);

                        LaunchActivityHelper.openWebsiteWithSystemBrowser(V2LearningActivity.this, url0);
                        // Makes onResume reload the game after the browser returns.
                        isGotoPayment = true;
                        break;
                    case JSActionBeanV2.TYPE_JUMP_EDIT_USER_INFO: // AI预览图未生成
                        showAiAvatarGuideDialog();
                        break;
                    case JSActionBeanV2.TYPE_JUMP_REPORT:
                        // An existing return URL, for example from a forward command, is kept;
                        // only an empty one takes the report's.
                        if (TextUtils.isEmpty(mReturnUrl)) {
                            mReturnUrl = bean.getReturnUrl();
                        }
                        isJumpReport = true;
                        launchActivity(V2ReportActivity_.class, String.valueOf(bean.getReportId()));
                        break;
                    case JSActionBeanV2.TYPE_JUMP_AI_LIVE:
                        int liveId = bean.getLiveId();
                        // Ids of zero or below stop here with a message.
                        if (liveId <= 0) {
                            showMessage("直播ID为空");
                            return;
                        }
                        // Kept for the retry after a refused permission.
                        mLiveId = liveId;
                        mLiveVersion = bean.getVersion();
                        onOpenAiLive(liveId, bean.getVersion());
                        break;
                    case JSActionBeanV2.TYPE_JUMP_COURSE_DESC:
                        int courseId = bean.getCourseId();
                        if (courseId <= 0) {
                            showMessage("课程ID为空");
                            return;
                        }
                        LaunchActivityHelper.openCourseDetailV2(V2LearningActivity.this, courseId, "");
                        break;
                    case JSActionBeanV2.TYPE_FINISH_ACTIVITY:
                        killMyself();
                        break;
                    default:
                        break;
                }

            } else {
                showMessage("数据异常:\n" + message);
            }
        }
    }

    /** 转义后再放进JS的单引号字符串中 */
    private static String escapeJs(String value) {
        // Backslashes are doubled first so that the backslashes added for quotes and line breaks
        // are not doubled again: a'b\c becomes a\'b\\c. U+2028 and U+2029 are escaped because they
        // end a string literal in older JavaScript engines. A null input returns null, which the
        // callers' concatenation turns into the text null inside the quotes.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    private void receiveMessage(String message) {
        JLogUtil.e(">>>>> receiveMessage() called with: json = [" + message + "]");
        // runOnUiThread runs the action at once when already on the UI thread, so the catch covers
        // it then. From other threads the action is posted, and its exceptions are not caught
        // here.
        try {
            // The raw JSON from the page is handed back to window.receiveMessage as a quoted
            // string.
            runOnUiThread(() -> mWebView.evaluateJavascript("javascript:window.receiveMessage('" + escapeJs(message) + "')", val -> {
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendApplicationVersionCode() {
        JLogUtil.d(TAG, ">>>>> sendApplicationVersionCode() called");
        try {
            // The number is passed as a bare literal, not as a quoted string.
            runOnUiThread(() -> mWebView.evaluateJavascript("javascript:window.GetApplicationVersionNumber(" + 20202 + ")", val -> {
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onAiLiveReturn(int liveId) {
        JLogUtil.d("告诉Cocos AI直播完成了");
        // No page means nothing to notify, so the call is skipped instead of posted.
        if (mWebView == null) {
            return;
        }
        try {
            runOnUiThread(() -> mWebView.evaluateJavascript("javascript:window.AILIVE_RETURN(" + liveId + ")", val -> {
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onAppQuit() {
        JLogUtil.d("离开APP 告诉Cocos");
        if (mWebView == null) {
            return;
        }
        try {
            runOnUiThread(() -> mWebView.evaluateJavascript("javascript:window.APP_QUIT()", val -> {
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onAudioStop(String id) {
        JLogUtil.d("收到音频播放结束回调:" + id);
        try {
            runOnUiThread(() -> mWebView.evaluateJavascript("javascript:window.NATIVE_AUDIO_STOP('" + escapeJs(id) + "')", val -> {
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onPostEvaluateResult(String evaluateResult, int errorCode) {
        // Example: ("未跟读", -1) after a word command of type T produces
        // window.IFLYTEK_Result('未跟读',-1,T).
        String message = ("javascript:window.IFLYTEK_Result('" + escapeJs(evaluateResult) + "'," + errorCode + "," + mLastJsActionType + ")");
        JLogUtil.d("收到 语音评测结果请求，下面执行:\n" + message);
        try {
            runOnUiThread(() -> mWebView.evaluateJavascript(message, val -> {}));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindUserLoginInfo() {
        JLogUtil.d("绑定用户信息 > bindUserLoginInfo");
        try {
            runOnUiThread(() -> {
                // A logged-out user is sent an empty string, and a logged-in one the account
                // serialized as JSON, escaped for the quoted JS argument.
                String loginJson = "";
                if (SAccountUtil.hasLogin()) {
                    loginJson = JSON.toJSONString(SAccountUtil.getLoginedAccount());
                }
                JLogUtil.d("绑定用户信息 loginJson --> " + loginJson);
                mWebView.evaluateJavascript("javascript:window.login_data('" + escapeJs(loginJson) + "')", val -> {});
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    private void onReadAudioAddress(String url) {
        JLogUtil.d("onReadAudioAddress > url > " + url);
        JLogUtil.d("onReadAudioAddress > mLastIndex > " + mLastIndex);
        try {
            runOnUiThread(() -> mWebView.evaluateJavascript("javascript:window.Read_Audio_address('" + escapeJs(url) + "','" + escapeJs(mLastIndex) + "')", val -> {

            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onLoadData(int id) {
        JLogUtil.d("绑定数据 > onLoadData > " + id);
        // Only whether a token exists is logged, never the token itself.
        JLogUtil.d("绑定数据 >      token > " + (TextUtils.isEmpty(LocalTokenCache.getLocalCacheToken()) ? "" : "***"));
        try {
            runOnUiThread(() -> mWebView.evaluateJavascript("javascript:window.loadData('" + escapeJs(LocalTokenCache.getLocalCacheToken()) + "'," + id + ")", val -> {

            }));

            // 顺便绑定用户信息
            bindUserLoginInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onParseResult(String resultString) {
        // A parse result that is not null sends the trimmed XML with code 0; a null one sends a
        // fixed text with code -1.
        if (SpeechEvaluatorHelper.getInstance().parseResult(resultString) != null) {
            onPostEvaluateResult(XMLUtils.trim(resultString), 0);
        } else {
            onPostEvaluateResult("解析结果为空", -1);
        }
    }

    private boolean isEvaluatingWithoutUI() {
        // True only when the last recorded action was a word or sentence evaluation.
        return mLastJsActionType == JSActionBeanV2.TYPE_WORD_WITHOUT_UI || mLastJsActionType == JSActionBeanV2.TYPE_SENTENCE_WITHOUT_UI;
    }


    private void startEvaluating() {
        // The flag is cleared and any old fallback removed before the new 12 s fallback is queued,
        // so a fallback from an earlier evaluation cannot report on this one.
        isWaitingResult = false;
        SpeechEvaluatorHelper.getInstance().startEvaluating(mSpeechEvaBean, mEvaluatorListener);
        mHandler.removeMessages(WHAT_FAILED_HAND);
        mHandler.sendEmptyMessageDelayed(WHAT_FAILED_HAND, 1000 * 12);
    }

    private void playSpeechRecordOnly() {

        String recordFilePath = SpeechEvaluatorHelper.getInstance().getRecordFilePath(mSpeechEvaBean.getContent());
        if (TextUtils.isEmpty(recordFilePath)) {
            return;
        }
        File file = new File(recordFilePath);
        if (!file.exists()) {
            return;
        }
        getAudioPlayer().play(recordFilePath, () -> {
            if (isPausing) {
                JLogUtil.d(TAG, "播放页面进行了暂停，请等待。");
                return;
            }
        });
    }


    private void ossUpload(final int score, int times) {
        // The recording is looked up by the current evaluation content and uploaded under a random
        // name.
        final String recordFilePath = SpeechEvaluatorHelper.getInstance().getRecordFilePath(mSpeechEvaBean.getContent());
        new UploadFile2OSSUtil().asyncUpload(recordFilePath, UploadFile2OSSUtil.randomAudioName(), new UploadFile2OSSUtil.ProgressCallback() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void doNext(boolean success, String message) {
                JLogUtil.d("UploadFile2OSSUtil", "doNext() called with: success = [" + success + "], url = [" + message + "]");
                runOnUiThread(() -> {
                    // A times value of -1 from the page means derive the count from the error
                    // counter; any other value is sent as given.
                    if (times == -1) {
                        // The success flag is only logged, and the callback's message string is
                        // used as the audio address.
                        cacheLearningData(score, message);
                    } else {
                        cacheLearningData(score, times, message);
                    }
                    // The page receives the address after the caching request has been started.
                    onReadAudioAddress(message);
                });
            }
        });
    }

    private void cacheLearningData(int score, String audioAddress) {
        // The stored count plus one, capped at 3. A count of 0 gives 1, and a count of 5 gives 3.
        int errorTimes = mSpeechEvaBean.getErrorTimes() + 1;
        if (errorTimes > 3) {
            errorTimes = 3;
        }
        cacheLearningData(score, errorTimes, audioAddress);
    }

    /* 缓存数据 */
    private void cacheLearningData(int score, int times, String audioAddress) {
        CacheDataRequest request = new CacheDataRequest(this);
        // The word category maps to one type code and every other category to the second code.
        FormBody.Builder builder = new FormBody.Builder()
                .add("address", audioAddress)
                .add("course_id", String.valueOf(mCourseId))
                .add("chapter_id", String.valueOf(mChapterId))
                .add("knowledge", mSpeechEvaBean.getContent())
                .add("score", String.valueOf(score))
                .add("type", String.valueOf("read_word".equals(mSpeechEvaBean.getCategory()) ? 1001 : 1002))
                .add("times", String.valueOf(times));

        FormBody formBody = builder.build();
        request.setFormBody(formBody);
        request.setHttpCallback(new HttpCallbackAdapter<CacheDataRequest, String>() {
            @Override
            public void onResult(CacheDataRequest request, String result) {
                JLogUtil.d("onResult called with:" + result);
            }

            @Override
            public void onFail(CacheDataRequest request, int errorCode, String errorMessage) {
                // A failed cache request only shows a toast; the page is still told the address.
                showToast(errorMessage);
            }
        }).post();
    }


    private AudioPlayer getAudioPlayer() {
        // Created on first use and then shared by the loading sound and by playback of recordings.
        if (mAudioPlayer == null) {
            mAudioPlayer = new AudioPlayer();
        }
        return mAudioPlayer;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected void onDestroy() {
        // The page is told the app is quitting first. After that the evaluator, both audio players
        // and the learning timer are released.
        onAppQuit();
        super.onDestroy();
        SpeechEvaluatorHelper.getInstance().destroy();
        getAudioPlayer().stop();
        stopPlayAudio();
        LearningHelper.getInstance().stopTimer();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }


    @Override
    protected void onStart() {
        super.onStart();
        requestFullScreen(true);
    }

    @Override
    public void onBackPressed() {
        // With no return URL the back key offers to exit. Otherwise it asks to go back, and on
        // confirm loads the return URL and clears it, so the next back offers to exit.
        if (TextUtils.isEmpty(mReturnUrl)) {
            showExitConfirmDialog("");
        } else {
            CustomDialogHelper.DialogParam dialogParam = new CustomDialogHelper.DialogParam("你确定要返回任务球吗?");
            dialogParam.setPositiveBtnText("确定");
            dialogParam.setNegativeBtnText("取消");
            CustomDialogHelper.showCustomConfirmDialogV2(this, dialogParam, new CustomDialogCallbackAdapter() {
                @Override
                public void onConfirm() {
                    stopPlayAudio();

                    mCourseDetailResponse.setCourse_url(mReturnUrl);

                    startGame();
                    mReturnUrl = "";
                }
            });
        }
    }


    @Override
    public void killMyself() {
        onAppQuit();
        super.killMyself();
        System.gc();
    }

    @Click(R.id.id_iv_custom_toolbar_back)
    void onClick(View view) {

        // The toolbar back button takes the same path as the system back key.
        if (view.getId() == R.id.id_iv_custom_toolbar_back) {
            onBackPressed();
        }
    }

    private void reloadHtml() {
        // Reloads the URL last passed to startGame and empties the picture list.
        hideOthersUI();
        mWebView.loadUrl(mGameUrl);
        mPicList.clear();
    }

    private void hideOthersUI() {
        onStepChanged(LearningStep.STEP_GAMING);
    }


    @NeedsPermission({android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onInit() {
        SpeechEvaluatorHelper.getInstance().attach(this);
    }

    @OnPermissionDenied({android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onDenied() {
        CustomDialogHelper.DialogParam dialogParam = new CustomDialogHelper.DialogParam();
        dialogParam.setTitle("授权被拒绝");
        dialogParam.setMessage(getString(R.string.permission_tips_retry, PERMISSION_REQUIRED, mAppName, PERMISSION_NEED));
        dialogParam.setPositiveBtnText("重新授权");
        dialogParam.setNegativeBtnText("暂不学习");

        CustomDialogHelper.showCustomConfirmDialog(this, dialogParam, new CustomDialogHelper.NativeDialogCallback() {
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

    @OnNeverAskAgain({android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onNeverAsk() {

        CustomDialogHelper.DialogParam dialogParam = new CustomDialogHelper.DialogParam();
        dialogParam.setTitle("授权被拒绝");
        dialogParam.setMessage(getString(R.string.permission_tips_never_ask, PERMISSION_REQUIRED, mAppName, PERMISSION_NEED));
        dialogParam.setPositiveBtnText("应用设置");
        dialogParam.setNegativeBtnText("退出");

        CustomDialogHelper.showCustomConfirmDialog(this, dialogParam, new CustomDialogHelper.NativeDialogCallback() {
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


    @Override
    protected void onResume() {
        super.onResume();
        // Runs at most once per hour; see checkUpdate.
        checkUpdate();
        isActivityPause = false;
        requestFullScreen(true);
        // Coming back from the app settings attaches the evaluator again.
        if (isGoToAppSettings) {
            onInit();
            isGoToAppSettings = false;
        }
        // After payment the game page is reloaded so it can pick up the new state.
        if (isGotoPayment) {
            showCustomLoading();
            reloadHtml();
            isGotoPayment = false;
        }

        // A return from a report loads the return URL if there is one and then stops audio. It
        // returns early, so background audio is not resumed and no live-return reload happens on
        // this resume.
        if (isJumpReport) {
            if (!TextUtils.isEmpty(mReturnUrl)) {
                stopPlayAudio();
                mCourseDetailResponse.setCourse_url(mReturnUrl);
                startGame();
                mReturnUrl = "";
            }
            isJumpReport = false;
            stopPlayAudio();
            return;
        }
        if (mBgAudioPlayView != null)
            mBgAudioPlayView.resume();

        // The reload repeats on each resume until the page's next message clears isGotoAiLive.
        if (isGotoAiLive) {
            if (mWebView != null) {
                reloadHtml();
            }
        }
    }

    private void onStepChanged(int step) {
        // Only passes the step to LearningStep.log.
        LearningStep.log(step);
    }

    private void startPlayAudio(String url, boolean isCycle) {
        JLogUtil.d(TAG, "playAIRecord() called with: url = [" + url + "]");
        // Play requests that arrive while the activity is paused are dropped, not queued.
        if (isActivityPause) {
            return;
        }
        // The current track is always stopped first, so an empty URL just stops playback.
        stopPlayAudio();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The completion listener does nothing, so the page is not notified when a track ends.
        mBgAudioPlayView.setOnCommonListener(val -> {});
        mBgAudioPlayView.setAudioUrl(url);
        mBgAudioPlayView.playAudio(isCycle);
    }

    private void stopPlayAudio() {
        if (mBgAudioPlayView != null) {
            mBgAudioPlayView.stopAudio();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The flag blocks new play requests from the page until onResume; the current background
        // track is paused, not stopped.
        isActivityPause = true;
        if (mBgAudioPlayView != null)
            mBgAudioPlayView.pause();
    }

    private long mLastCheckUpdateTime = 0;

    private void checkUpdate() {
        // The first call always passes because the last time starts at 0. After a check at time t,
        // resumes before t + 60 min are skipped and later ones check again.
        if ((System.currentTimeMillis() - mLastCheckUpdateTime) > 60 * 60 * 1000) {
            mLastCheckUpdateTime = System.currentTimeMillis();
            // The check waits 10 s and is skipped if the activity is finishing by then.
            new Handler().postDelayed(() -> {
                if (isFinishing()) {
                    return;
                }
                CheckUpdateUtil.getInstance().checkUpdate(V2LearningActivity.this);
            }, 10000);
        }
    }

}

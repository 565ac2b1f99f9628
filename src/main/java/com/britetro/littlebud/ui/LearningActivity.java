/*
 * Hosts a web-based course in a full-screen web view and supplies native speech evaluation,
 * recording playback, score display, pausing and an AR-show hand-off for it. The page sends JSON
 * actions to postMessage on the registered JavaScript bridge. The activity answers by calling
 * window functions such as receiveMessage, loadData, IFLYTEK_Result, loadScene and pauseGame. A
 * speech round goes from startEvaluating to the evaluator listener and onParseResult. From there
 * it goes either to onSpeechFailed, which allows up to three tries, or to switch2PlayUI and
 * showResultUI, which ends in onLoadScene. mLearningStep, isPausing and several flags are shared
 * across these paths so that pause, resume and lifecycle callbacks can pick a round up where it
 * stopped.
 */
package com.britetro.littlebud.ui;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.Guideline;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.britetro.littlebud.R;
import com.britetro.littlebud.base.BaseWebActivity;
import com.britetro.littlebud.bean.JSActionBean;
import com.britetro.littlebud.di.component.DaggerLearningComponent;
import com.britetro.littlebud.di.module.LearningModule;
import com.britetro.littlebud.event.ARShowCompleteEvent;
import com.britetro.littlebud.helper.LearningHelper;
import com.britetro.littlebud.helper.SpeechEvaluatorHelper;
import com.britetro.littlebud.lib.adapter.HttpCallbackAdapter;
import com.britetro.littlebud.lib.audio.AudioPlayer;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.lib.dialog.CustomDialogHelper;
import com.britetro.littlebud.lib.mvp.BaseModel;
import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.mvp.IModel;
import com.britetro.littlebud.lib.mvp.IViewAdvance;
import com.britetro.littlebud.lib.net.bean.LocalTokenCache;
import com.britetro.littlebud.lib.utils.GlideStaticUtils;
import com.britetro.littlebud.lib.utils.JListKit;
import com.britetro.littlebud.lib.utils.JLogUtil;
import com.britetro.littlebud.lib.utils.JTextUtils;
import com.britetro.littlebud.lib.views.HorizontalProgressBar;
import com.britetro.littlebud.mvp.model.bean.LiveBean;
import com.britetro.littlebud.mvp.model.request.CacheDataRequest;
import com.britetro.littlebud.mvp.model.response.CourseDetailResponse;
import com.britetro.littlebud.mvp.presenter.LearningPresenter;
import com.britetro.littlebud.mvp.view.ILearningView;
import com.britetro.littlebud.provider.LearningStep;
import com.britetro.littlebud.tbs.utils.X5WebView;
import com.britetro.littlebud.utils.LaunchActivityHelper;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.ise.result.Result;
import com.iflytek.ise.source.SpeechEvaBean;
import com.fentavel.lib.aliyun.UploadFile2OSSUtil;
import com.fentavel.lib.media.AudioPlayView;
import com.fentavel.lib.widget.ScaleAbleImageView;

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
import org.harry.fastdagger.annotation.MvpFastDagger;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * Fields marked ViewById and Extra are filled in by AndroidAnnotations before the AfterViews
 * method init runs, so none of them may be used earlier; setupActivityComponent wires the
 * presenter through the injection component.
 */
@EActivity(R.layout.activity_learning)
@RuntimePermissions
@MvpFastDagger(name = "Learning", iBaseViewClazz = IViewAdvance.class, iBaseModelClazz = IModel.class, baseModelImpClazz = BaseModel.class,
        basePresenterClazz = BasePresenter.class, scopeClazz = PerActivity.class, dependencies = AppComponent.class, modules = AppModule.class)
public class LearningActivity extends BaseWebActivity<LearningPresenter> implements ILearningView {

    private static final String TAG_SPEECH = "Speech/D";
    @ViewById(R.id.id_pb_webview)
    HorizontalProgressBar mProgressBar;
    @ViewById(R.id.id_x5_web)
    X5WebView mWebView;
    @ViewById(R.id.id_container_speech)
    View mFollowSpeechContainer;
    @ViewById(R.id.id_iv_speech_mic)
    ImageView ivSpeechMic;
    @ViewById(R.id.id_container_speech_result)
    View mSpeechResultContainer;
    @ViewById(R.id.id_iv_speech_pic)
    ImageView ivSpeechTips;
    @ViewById(R.id.id_tv_speech_tips)
    TextView tvSpeechTips;
    @ViewById(R.id.id_container_speech_timeout)
    ViewGroup mTimeoutContainer;
    @ViewById(R.id.id_gl_speech_timeout_left)
    Guideline glTimeoutLeft;
    @ViewById(R.id.id_gl_speech_timeout_right)
    Guideline glTimeoutRight;
    @ViewById(R.id.id_iv_speech_mic_line_1)
    ImageView ivSpeechLine1;
    @ViewById(R.id.id_iv_speech_mic_line_2)
    ImageView ivSpeechLine2;
    @ViewById(R.id.id_tv_score_no)
    TextView tvScoreNo;
    @ViewById(R.id.id_gl_score)
    Guideline glScoreInner;
    @ViewById(R.id.id_container_speech_pause)
    View mPauseContainer;
    @ViewById(R.id.id_container_ar_show)
    View mArShowContainer;
    @ViewById(R.id.id_btn_ar_begin)
    ScaleAbleImageView btnArBegin;
    @ViewById(R.id.id_iv_ar_guide_hand)
    ImageView ivArGuideHand;
    @ViewById(R.id.id_iv_logo_jump)
    ImageView ivLogoJump;
    @ViewById(R.id.id_tv_custom_toolbar_title)
    TextView tvTitle;
    /**
     * Course passed in by the launching screen; init refuses to start when it is null or when its
     * URL is empty or not http or https.
     */
    @Extra("KEY_SERIALIZABLE_BEAN_2")
    CourseDetailResponse mCourseDetailResponse;
    @ViewById(R.id.id_apv_learning_common)
    AudioPlayView mAudioPlayView;
    /**
     * Message id of the fallback timer that startEvaluating arms; it fails the round if the
     * evaluator never calls back with a result or an error.
     */
    private static final int WHAT_FAILED_HAND = 0x01;
    private static final String TAG = "LearningActivity/D";
    /**
     * Inserted together with mAppName into the permission denial messages built in onDenied and
     * onNeverAsk.
     */
    private static final String PERMISSION_REQUIRED = "[语音评测/AR秀录制]";
    private static final String PERMISSION_NEED = "[麦克风/相机]";
    /**
     * 当前所处的学习阶段。
     */
    private int mLearningStep = LearningStep.STEP_LOADING;
    /**
     * Shared evaluation request: postMessage sets its category, content and picture and resets its
     * error count; that count drives the three-try rule in onSpeechFailed and the times value in
     * cacheLearningData.
     */
    private SpeechEvaBean mSpeechEvaBean;
    /**
     * Last accepted result, kept so onContinue can show it again after a pause interrupted
     * playback or the result screen.
     */
    private Result mSpeechResult;
    /**
     * 记录网页端传过来的所有图片。
     */
    private List<String> mPicList = JListKit.newArrayList();
    /**
     * Set by onInit; until then onPause and onResume skip all pause handling.
     */
    private boolean hasInit = false;
    /**
     * 新的请求动作已接收(因为有可能来的好几个词汇，防止上次的结果干扰。)
     */
    private boolean hasNewRequest = false;
    /**
     * 课程ID
     */
    private int mCourseId;
    /**
     * 课程网页地址
     */
    private String mGameUrl;
    /**
     * 课程章节ID
     */
    private int mChapterId = -1;
    /**
     * 上一次动作指令
     */
    private int mLastJsActionType = -1;
    /**
     * Index of the last word or sentence started with UI. An identical non-empty index from the
     * page is ignored. An empty index never matches, so items without an index always start a
     * round.
     */
    private String mLastIndex = "";
    /**
     * Drives the shrinking timeout bar, while lineAnimTimer blinks the mic lines; both are created
     * in startLineAnimWithCountdown and cancelled and nulled in stopLineAnim.
     */
    private CountDownTimer countDownTimer;
    private CountDownTimer lineAnimTimer;
    /**
     * 游戏是否已发出暂停命令
     */
    private boolean isGamePaused = false;
    /**
     * True while the page is on or returning to its main scene, which blocks the delayed retry in
     * onSpeechFailed; cleared when the page asks for course data or sends a chapter id.
     */
    private boolean isGotoMainScene = true;
    private boolean isRestartGame = false;
    /**
     * Data from the latest AR show action, handed to the recorder screen when the begin button is
     * tapped.
     */
    private String mARShowData;
    /**
     * Holds only the delayed retry posted by onSpeechFailed, so showPauseUI can drop it by
     * clearing the whole handler.
     */
    private Handler mAudioPlayHandler = new Handler();

    /**
     * Fallback for an evaluator that never answers. If isWaitingResult is true when the message
     * fires, speech has ended and a result is pending: the flag is cleared and the message is
     * re-posted for 5 s more. If the flag is false, the round counts as failed. So when speech has
     * ended by the 12 s mark, the result gets up to 17 s from startEvaluating.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_FAILED_HAND:
                    // A delayed message can arrive after finish has begun; nothing is done then.
                    if (isFinishing()) {
                        return;
                    }

                    JLogUtil.e(TAG, "触发补偿机制 isWaitingResult = " + isWaitingResult);
                    if (isWaitingResult) {
                        isWaitingResult = false;
                        sendEmptyMessageDelayed(WHAT_FAILED_HAND, 5000);
                    } else {
                        onSpeechFailed(null, true);
                    }
                    return;
            }
        }
    };
    /**
     * True while the pause overlay is shown; the timers, the playback callbacks and the failure
     * handling all check it and stand still.
     */
    private boolean isPausing = false;
    /**
     * Set when the AR begin button is tapped. It stops the guide audio loop and keeps onPause and
     * onResume from showing or leaving the pause overlay while the recorder screen is open;
     * onResume clears it.
     */
    private boolean hasClickArShow = false;
    /**
     * Set when the 5 s result timer fires during a pause, so that onContinue advances the scene
     * instead.
     */
    private boolean needLoadSceneOnContinue = false;
    /**
     * False while a result is on screen and its 5 s timer is still running; true once that timer
     * has fired.
     */
    private boolean isShowResultFinish = false;
    private AudioPlayer mAudioPlayer = null;
    /**
     * Receives the callbacks for every round started by startEvaluating. The result and error
     * paths first remove the fallback message, so it cannot fail the same round a second time.
     */
    private EvaluatorListener mEvaluatorListener = new EvaluatorListener() {

        @Override
        public void onResult(EvaluatorResult result, boolean isLast) {
            mHandler.removeMessages(WHAT_FAILED_HAND);
            JLogUtil.d(TAG_SPEECH, "第二步：收到语音评测结果：result = [" + result + "], isLast = [" + isLast + "]");

            // Only the last chunk carries the full result. When paused, the result is dropped and
            // the bar reset, and onContinue later starts a fresh round because the step is still
            // speaking.
            if (isLast) {
                if (isPausing) {
                    JLogUtil.d(TAG, "用户暂停游戏时，停止评测。");
                    glTimeoutLeft.setGuidelinePercent(0);
                    glTimeoutRight.setGuidelinePercent(1);
                    stopLineAnim();
                } else {
                    onParseResult(result.getResultString());
                }
                // The evaluator session is cancelled after the final chunk, whether the result was
                // used or dropped.
                SpeechEvaluatorHelper.getInstance().cancelEvaluating();
            }
        }

        @Override
        public void onError(SpeechError e) {
            mHandler.removeMessages(WHAT_FAILED_HAND);
            if (e != null) {
                // Rounds without native UI hand the error description and code straight back to
                // the page, with no dialog and no retry.
                if (isEvaluatingWithoutUI()) {
                    onPostEvaluateResult(e.getErrorDescription(), e.getErrorCode());
                    return;
                }

                // Code 20001 shows a network failure dialog, and 11200 and 10407 show the
                // evaluator's own description; any other code, or a null error, falls through to
                // onSpeechFailed as a failed try.
                if (e.getErrorCode() == 20001) {
                    showExitMessageDialog("网络连接失败了。");
                    stopLineAnim();
                    return;
                } else if (e.getErrorCode() == 11200 || e.getErrorCode() == 10407) {
                    showExitMessageDialog(e.getErrorDescription());
                    stopLineAnim();
                    return;
                }
                JLogUtil.e(TAG_SPEECH, "第四步：收到评测错误，错误为：" + e.getErrorDescription());
            } else {
                JLogUtil.e(TAG_SPEECH, "第四步：收到评测错误，错误为：" + "null");
            }
            onSpeechFailed(null, true);
        }

        @Override
        public void onBeginOfSpeech() {
            // Fires once the recorder is ready: the step becomes speaking and the follow-reading
            // prompt is shown.
            onStepChanged(LearningStep.STEP_SPEECHING);
            JLogUtil.d(TAG_SPEECH, "1.1 内部录音机已经准备好了，用户可以开始语音输入");
            showSpeechUI(mSpeechEvaBean.getContent());
        }

        @Override
        public void onEvent(int eventType, int i1, int i2, Bundle bundle) {
        }

        @Override
        public void onEndOfSpeech() {
            // Marks a result as pending, which grants the one 5 s extension in the fallback
            // handler.
            isWaitingResult = true;
            JLogUtil.d(TAG_SPEECH, "1.3 检测到了语音的尾端点，已经进入识别过程，不再接受语音输入");
        }

        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
        }
    };
    //当前倒计时时间去掉的次数。
    private int onTickTimes = 0;
    //评测总时间
    private float totalTime = 10000f;
    private boolean isWaitingResult = false;
    /**
     * Time of the last stop request, used for the 1000 ms debounce in forceStopByUser.
     */
    private long mLastActiveStopTime = 0;
    /**
     * Set when the payment page is opened in the system browser; onResume then reloads the course
     * page and clears it.
     */
    private boolean isGotoPayment = false;
    /**
     * Set just before the browser, report list or live screen is opened, so that the following
     * onPause does not pause the game; onResume clears it.
     */
    private boolean mIgnorePauseUI = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onARShowCompleteEvent(ARShowCompleteEvent event) {
        JLogUtil.onReceiveEvent("ARShowCompleteEvent");
        reloadHtml();
    }

    @AfterViews
    void init() {
        if (mCourseDetailResponse == null) {
            showExitMessageDialog("课程信息错误，还不能学习哦。");
            return;
        }

        mGameUrl = mCourseDetailResponse.getCourse_url();
        tvTitle.setText(mCourseDetailResponse.getCourse_title());
        mCourseId = mCourseDetailResponse.getId();
        // Only http and https URLs are loaded. An empty or other URL ends in an exit dialog, and
        // no bridge or evaluator is set up.
        if (TextUtils.isEmpty(mGameUrl)) {
            showExitMessageDialog("课程地址为空，还不能学习哦。");
        } else if (mGameUrl.startsWith("http://") || mGameUrl.startsWith("https://")) {
            initWebView(mWebView, mGameUrl, mProgressBar);
            // The page reaches postMessage through the object name androidWebkit.
            mWebView.addJavascriptInterface(new JsInterface(), "androidWebkit");
            // The evaluation language is fixed here; content, category and picture arrive later
            // from the page.
            mSpeechEvaBean = new SpeechEvaBean("en_us");
            onInit();
        } else {
            showExitMessageDialog("错误的学习地址\n" + mGameUrl);
        }
    }

    /**
     * 把消息回传给网页
     */
    private void receiveMessage(String json) {
        JLogUtil.e(">>>>> receiveMessage() called with: json = [" + json + "]");
        try {
            // The JSON is placed inside a single-quoted JavaScript string, so it goes through
            // escapeJs first. The call is posted to the UI thread because bridge callers may run
            // on another thread.
            runOnUiThread(() -> mWebView.evaluateJavascript("javascript:window.receiveMessage('" + escapeJs(json) + "')", value -> {
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Backslashes are doubled before quotes are escaped, so the backslashes added for quotes are
     * not doubled again; for example a'b\c becomes a\'b\\c. Null input returns null.
     */
    private static String escapeJs(String s) {
        return s == null ? null : s.replace("\\", "\\\\").replace("'", "\\'");
    }

    private void sendApplicationVersionCode() {
        JLogUtil.d(TAG, ">>>>> sendApplicationVersionCode() called");
        try {
            // Sends the page a fixed application version number as a numeric argument.
            runOnUiThread(() -> mWebView.evaluateJavascript("javascript:window.GetApplicationVersionNumber(" +
                    "20202" + ")", value -> {
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 回传语音评分信息
     */
    private void onPostEvaluateResult(String result, int errorCode) {
        JLogUtil.d("收到 语音评测结果请求，下面执行:" + "\njavascript:window." + "IFLYTEK_Result('" + result + "'," + errorCode + ")");
        try {
            // The result text is escaped into a quoted argument. errorCode is 0 for a parsed
            // result and the evaluator's own code for an error.
            runOnUiThread(() -> mWebView.evaluateJavascript("javascript:window." + "IFLYTEK_Result('" + escapeJs(result) + "'," + errorCode + ")", value -> {
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onLoadData(int data) {
        JLogUtil.d("绑定数据 > onLoadData > " + data);
        try {
            // Passes the cached login token as a string and the course or chapter id as a number;
            // the chapter id is -1 until the page sends one.
            runOnUiThread(() -> mWebView.evaluateJavascript("javascript:window." + "loadData('" + LocalTokenCache.getLocalCacheToken() + "'," + data + ")", value -> {
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onPauseGame() {
        // The page is asked to pause only while the game step is active. isGamePaused records that
        // it was, so onResumeGame resumes only what it paused.
        if (mLearningStep == LearningStep.STEP_GAMING)
        {
            JLogUtil.d(TAG, "onPauseGame called");
            isGamePaused = true;
            mWebView.evaluateJavascript("javascript:window." + "pauseGame()", value -> {
            });
        } else {
            JLogUtil.d("当前未在游戏状态，不执行暂停。");
        }
    }

    /**
     * Asks the page to restart its current scene, then hides every native overlay and sets the
     * step back to gaming.
     */
    private void onRestartScene() {
        isRestartGame = true;
        JLogUtil.d(TAG, "onPauseGame called");
        mWebView.evaluateJavascript("javascript:window." + "restartScene()", value -> {
        });
        hideOthersUI();
        isRestartGame = false;
    }

    private void onResumeGame() {
        JLogUtil.d(TAG, "onResumeGame() called with isGamePaused = " + isGamePaused);
        if (isGamePaused) {
            mWebView.evaluateJavascript("javascript:window." + "resumeGame()", value -> {
            });
        }
        // Cleared even when nothing was sent, so a later call never sends a second resumeGame.
        isGamePaused = false;
    }

    private void onMainScene() {
        JLogUtil.d(TAG, "onMainScene() called");
        // Marking the main-scene return stops a pending retry from starting a new round. The page
        // is resumed first, in case it was paused, before it is sent to the main scene.
        isGotoMainScene = true;
        mLastJsActionType = JSActionBean.TYPE_MAIN_SCENE;
        onResumeGame();
        mWebView.evaluateJavascript("javascript:window." + "mainScene()", value -> {
        });
        hideOthersUI();
    }

    /**
     * 加载下一个场景。
     */
    private void onLoadScene() {
        // The scene advances only if the page has sent an action since the last advance, so one
        // result cannot load two scenes; the overlays are hidden either way.
        needLoadSceneOnContinue = false;
        if (hasNewRequest) {
            JLogUtil.d(TAG, "第五步：window.loadScene()");
            mWebView.evaluateJavascript("javascript:window." + "loadScene()", value -> {
            });
            hasNewRequest = false;
        }
        hideOthersUI();
    }

    private void onParseResult(String resultString) {
        SpeechEvaluatorHelper speechEvaluatorHelper = SpeechEvaluatorHelper.getInstance();
        // parseResult turns the evaluator text into a Result; a null Result hides the prompt and
        // shows a toast instead of scoring.
        Result result = speechEvaluatorHelper.parseResult(resultString);

        if (result != null) {
            // Rounds without UI return the whole Result as JSON with code 0 and skip the score
            // screen.
            if (isEvaluatingWithoutUI()) {
                onPostEvaluateResult(JSON.toJSONString(result), 0);
                return;
            }
            JLogUtil.d(TAG_SPEECH, "第三步：正在解析评测结果");
            String resultStr = String.format("单词:%s\t得分:%s[%s]\t评级:%s",
                    result.content, result.getRealScore(),
                    result.total_score, result.getEvaLevel());
            JLogUtil.d(TAG, "resultStr = " + resultStr);

            // A rejected reading or a raw total score under 1.5 counts as a failed try; for
            // example, 1.4 retries while 1.5 goes on to playback.
            if (result.is_rejected || result.total_score < 1.5f) {
                JLogUtil.w(TAG, "3.1 乱读或太差了,要求重读");
                onSpeechFailed(result, false);
            } else {
                switch2PlayUI(result);
            }
        } else {
            hideSpeechUI();
            showToast("解析结果为空");
        }
    }

    private void onSpeechFailed(Result result, boolean isFirstTry) {
        Log.d(TAG, "onSpeechFailed() called with: isPausing = [" + isPausing + "]");
        // While paused, a failure is neither counted nor retried; the bar resets, and onContinue
        // restarts the round.
        if (isPausing) {
            glTimeoutLeft.setGuidelinePercent(0);
            glTimeoutRight.setGuidelinePercent(1);
            stopLineAnim();
            return;
        }
        mSpeechEvaBean.addErrorTimes();
        JLogUtil.e(TAG, "3.2 已失败次数:" + mSpeechEvaBean.getErrorTimes());
        // Counts run 1, 2 and then 3 for one item, since postMessage resets them. At 3 the item is
        // given up: a null result becomes a zero-score Result, so the score screen and the upload
        // still run.
        if (mSpeechEvaBean.getErrorTimes() >= 3) {
            JLogUtil.w(TAG, "3.3 错误超过3次了,跳过这个单词.");
            if (result == null) {
                result = new Result();
                result.total_score = 0;
            }
            showResultUI(result);
        } else {
            JLogUtil.w(TAG, "3.4 你读错了哟，我们再读一遍吧。");
            // A timeout or evaluator error (isFirstTry true) plays audio_please_speek; a rejected
            // reading plays audio_speek_one_more_time.
            int playAudioRes = isFirstTry ? R.raw.audio_please_speek : R.raw.audio_speek_one_more_time;
            getAudioPlayer().playAudio(this, playAudioRes);
            // The retry waits 1780 ms for the prompt to play and is skipped if the user paused or
            // the page went to its main scene in the meantime; showPauseUI also removes this
            // callback.
            mAudioPlayHandler.postDelayed(() -> {
                JLogUtil.d(TAG, "3.5 ****************************** 开启新的一轮评测 ******************************");
                if (!isPausing && !isGotoMainScene) {
                    startEvaluating();
                }
            }, 1780);
        }
    }

    /**
     * True when the last page action asked for evaluation without native UI; those rounds report
     * back through IFLYTEK_Result and never show the prompt, timers or score.
     */
    private boolean isEvaluatingWithoutUI() {
        return mLastJsActionType == JSActionBean.TYPE_WORD_WITHOUT_UI || mLastJsActionType == JSActionBean.TYPE_SENTENCE_WITHOUT_UI;
    }

    /**
     * Each round re-arms the 12 s fallback and removes any older one first, so at most one is
     * pending.
     */
    private void startEvaluating() {
        isWaitingResult = false;
        SpeechEvaluatorHelper.getInstance().startEvaluating(mSpeechEvaBean, mEvaluatorListener);
        mHandler.removeMessages(WHAT_FAILED_HAND);
        mHandler.sendEmptyMessageDelayed(WHAT_FAILED_HAND, 12000);
    }

    /**
     * Plays the recording saved for the current content if its file exists; unlike switch2PlayUI,
     * it shows no score afterwards.
     */
    private void playSpeechRecordOnly() {
        SpeechEvaluatorHelper helper = SpeechEvaluatorHelper.getInstance();
        final String filePath = helper.getRecordFilePath(mSpeechEvaBean.getContent());
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }

        getAudioPlayer().play(filePath, () -> {
            if (isPausing) {
                JLogUtil.d(TAG, "播放页面进行了暂停，请等待。");
                return;
            }
        });
    }

    /**
     * Plays the user's recording back before showing the score. Content description "1" marks
     * playback, so a mic tap no longer stops evaluation.
     */
    private void switch2PlayUI(Result result) {
        JLogUtil.d(TAG, "switch2PlayUI() called with: result = [" + JSON.toJSONString(result) + "]");
        mSpeechResult = result;
        onStepChanged(LearningStep.STEP_PLAYING_AUDIO);
        ivSpeechMic.setImageResource(R.mipmap.ic_logo_speech_playing);
        ivSpeechMic.setContentDescription("1");
        mTimeoutContainer.setVisibility(View.INVISIBLE);
        SpeechEvaluatorHelper speechEvaluatorHelper = SpeechEvaluatorHelper.getInstance();
        final String filePath = speechEvaluatorHelper.getRecordFilePath(mSpeechEvaBean.getContent());
        // With no recording path, or no spoken segment (begin position not before end position),
        // playback is skipped and the score shows at once.
        if (TextUtils.isEmpty(filePath) || mSpeechResult.beg_pos >= mSpeechResult.end_pos) {
            showResultUI(mSpeechResult);
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            showResultUI(mSpeechResult);
            return;
        }
        // If paused when playback ends, the result waits; onContinue shows it because the step is
        // still playing-audio.
        getAudioPlayer().play(filePath, () -> {
            if (isPausing) {
                JLogUtil.d(TAG, "播放页面进行了暂停，请等待。");
                return;
            }
            showResultUI(mSpeechResult);
        });
    }

    /**
     * Also resumes the learning timer. hideOthersUI calls this too, so every scene change or
     * restart leaves the paused state.
     */
    private void hidePauseUI() {
        JLogUtil.d(TAG, "hidePauseUI() called with: isPausing = [" + isPausing + "]");
        isPausing = false;
        mPauseContainer.setVisibility(View.GONE);
        LearningHelper.getInstance().resume();
    }

    /**
     * Stops a running evaluation, drops a pending retry, asks the page to pause and pauses the
     * learning timer; onContinue undoes each of these according to the current step.
     */
    private void showPauseUI() {
        JLogUtil.e(TAG, "showPauseUI() called with: isPausing = [" + isPausing + "]");
        isPausing = true;
        if (LearningStep.isSpeeching(mLearningStep)) {
            JLogUtil.d(TAG, "暂停评测");
            forceStopByUser(true);
        }
        if (mAudioPlayHandler != null) {
            mAudioPlayHandler.removeCallbacksAndMessages(null);
        }
        onPauseGame();
        mPauseContainer.setVisibility(View.VISIBLE);
        LearningHelper.getInstance().pause();
    }

    private void hideArUI() {
        mArShowContainer.setVisibility(View.GONE);
    }

    /**
     * Shows the AR prompt and loops: when the guide audio ends and the begin button has not been
     * tapped, the whole routine runs again, including the hand animation.
     */
    private void showArUI() {
        onStepChanged(LearningStep.STEP_AR_SHOW_TIPS);
        runOnUiThread(() -> {
            mArShowContainer.setVisibility(View.VISIBLE);
            ivArGuideHand.setTranslationX(0);
            ivArGuideHand.setTranslationY(0);
            getAudioPlayer().playAudio(this, R.raw.audio_guide_ar_show, () -> {
                if (!hasClickArShow && !isFinishing()) {
                    showArUI();
                }
            });
            // Waits 3 s so that the views have their laid-out positions, then slides the hand from
            // its own spot to the centre of the button.
            mHandler.postDelayed(() -> {
                if (isFinishing()) {
                    return;
                }

                float x = btnArBegin.getX() + btnArBegin.getWidth() / 2.0F;
                float y = btnArBegin.getY() + btnArBegin.getHeight() / 2.0F;

                float x1 = ivArGuideHand.getX();
                float y1 = ivArGuideHand.getY();

                // The offset is the target minus the start: a hand at x 100 and a button centre at
                // x 400 give a shift of 300. The y offset is worked out the same way.
                ObjectAnimator animator3 = ObjectAnimator.ofFloat(ivArGuideHand, "translationX", 0.0F, -(x1 - x));

                ObjectAnimator animator4 = ObjectAnimator.ofFloat(ivArGuideHand, "translationY", 0.0F, -(y1 - y));

                AnimatorSet animatorSet = new AnimatorSet();  //组合动画

                animatorSet.play(animator3).with(animator4);
                animatorSet.setDuration(3000);
                animatorSet.start();
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!isFinishing()) {
                            btnArBegin.autoScale();
                        }
                        // Leaves the hand on the button for 1 s and then snaps it back to its
                        // start.
                        mHandler.postDelayed(() -> {
                            ivArGuideHand.setTranslationX(0);
                            ivArGuideHand.setTranslationY(0);
                        }, 1000);
                    }
                });
            }, 3000);
        });
    }

    private void hideResultUI() {
        if (isFinishing()) {
            return;
        }
        hideSpeechUI();
        mSpeechResultContainer.setVisibility(View.GONE);
    }

    /**
     * Shows the score screen, uploads the recording and, 5 s later, advances the scene unless the
     * user has paused.
     */
    private void showResultUI(final Result result) {
        if (isFinishing()) {
            return;
        }

        if (result == null) {
            hideResultUI();
            return;
        }
        // Reset here so that onContinue knows the 5 s timer for this result has not fired yet.
        isShowResultFinish = false;

        // 要展示结果了。
        onStepChanged(LearningStep.STEP_SPEECH_RESULT);
        hideSpeechUI();
        runOnUiThread(() -> {
            if (isFinishing()) {
                return;
            }
            mSpeechResultContainer.setVisibility(View.VISIBLE);
            Glide.with(LearningActivity.this)
                    .load(R.drawable.gif_mascot_jump_flower)
                    .asGif()
                    .dontAnimate()
                    .placeholder(R.drawable.gif_mascot_jump_flower)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(ivLogoJump);

            int realScore = result.getRealScore();
            // The guideline moves from 1 down to 1 minus the score fraction. A score of 80
            // animates from 1.0 to 0.2 over 1 s while the label counts up from blank to 80.
            float scoreLineValue = (100 - realScore) / 100.f;
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.f, scoreLineValue);
            valueAnimator.setDuration(1000);
            valueAnimator.start();
            if (realScore > 0) {
                playDingDing(result.getLevelAudio());
                valueAnimator.addUpdateListener((animation) -> {
                    Float animatedValue = (Float) animation.getAnimatedValue();
                    glScoreInner.setGuidelinePercent(animatedValue);
                    // At 0 the label stays blank, so the count appears to start from nothing.
                    int no = Math.round((1 - animatedValue) * 100);
                    if (no > 0) {
                        tvScoreNo.setText(String.valueOf(no));
                    } else {
                        tvScoreNo.setText("");
                    }
                });
                // Sets the final line position and the exact score 20 ms after the 1 s animation
                // ends.
                mHandler.postDelayed(() -> {
                    glScoreInner.setGuidelinePercent(scoreLineValue);
                    tvScoreNo.setText(String.valueOf(realScore));
                }, 1020);
            } else {
                glScoreInner.setGuidelinePercent(0);
                tvScoreNo.setText("0");
            }
            // A times value of -1 tells ossUpload to work out the try count from the local error
            // count.
            ossUpload(result.getRealRealScore(), -1);
            // After 5 s the scene advances. If the user has paused, needLoadSceneOnContinue is set
            // so that onContinue advances it instead.
            mHandler.postDelayed(() -> {
                isShowResultFinish = true;
                needLoadSceneOnContinue = false;
                if (!isPausing) {
                    JLogUtil.d(TAG, "非暂停状态,进入下一步。");
                    onLoadScene();
                } else {
                    needLoadSceneOnContinue = true;
                    JLogUtil.d(TAG, "用户已暂停，暂停一下。");
                }
            }, 5000);
        });
    }

    /**
     * Uploads the current recording under a random name. When the upload finishes, on the UI
     * thread, it stores the score, try count and returned URL; times of -1 means the count is
     * computed locally.
     */
    private void ossUpload(final int realScore, final int times) {
        UploadFile2OSSUtil util = new UploadFile2OSSUtil();
        final String filePath = SpeechEvaluatorHelper.getInstance().getRecordFilePath(mSpeechEvaBean.getContent());
        util.asyncUpload(filePath, UploadFile2OSSUtil.randomAudioName(), new UploadFile2OSSUtil.ProgressCallback() {
            @Override
            public void onProgress(int percentage) {
            }

            @Override
            public void doNext(boolean success, String url) {
                JLogUtil.d("UploadFile2OSSUtil", "doNext() called with: success = [" + success + "], msg = [" + url + "]");
                runOnUiThread(() -> {
                    if (times == -1) {
                        cacheLearningData(realScore, url);
                    } else {
                        cacheLearningData(realScore, times, url);
                    }
                });
            }
        });
    }

    private void cacheLearningData(int score, String url) {
        // The try number is failures plus one, capped at 3. A pass after two failures gives 3, and
        // giving up after three failures also gives 3.
        int errorTimes = mSpeechEvaBean.getErrorTimes() + 1;
        if (errorTimes > 3) {
            errorTimes = 3;
        }
        cacheLearningData(score, errorTimes, url);
    }

    /**
     * Posts one learning record for the current content. The type is 1 for words and 2 for
     * sentences, and a failed post only shows a toast.
     */
    private void cacheLearningData(int score, int times, String url) {
        CacheDataRequest request = new CacheDataRequest(this);
        FormBody body = new FormBody.Builder()
                .add("address", url)
                .add("course_id", String.valueOf(mCourseId))
                .add("chapter_id", String.valueOf(mChapterId))
                .add("knowledge", mSpeechEvaBean.getContent())
                .add("score", String.valueOf(score))
                .add("type", String.valueOf("read_word".equals(mSpeechEvaBean.getCategory()) ? 1 : 2))
                .add("times", String.valueOf(times))
                .build();
        request.setFormBody(body);
        request.setHttpCallback(new HttpCallbackAdapter<CacheDataRequest, String>() {
            @Override
            public void onResult(CacheDataRequest request, String s) {
                JLogUtil.d("onResult called with:" + s);
            }

            @Override
            public void onFail(CacheDataRequest request, int code, String msg) {
                showToast(msg);
            }
        }).post();
    }

    /**
     * Plays the ding first, then the level audio chosen by the result once the ding ends.
     */
    private void playDingDing(final int scoreAudioRes) {
        getAudioPlayer().playAudio(this, R.raw.audio_speech_result_dingding, () -> getAudioPlayer().playAudio(this, scoreAudioRes));
    }

    /**
     * Created on first use and reused for prompts, the ding and recording playback; onDestroy
     * stops it.
     */
    private AudioPlayer getAudioPlayer() {
        if (mAudioPlayer == null)
            mAudioPlayer = new AudioPlayer();
        return mAudioPlayer;
    }

    private void hideSpeechUI() {
        mFollowSpeechContainer.setVisibility(View.GONE);
        stopLineAnim();
    }

    /**
     * Does nothing for rounds without UI. Otherwise it resets the pending flag and the bar, starts
     * both timers and sets the mic's content description to "0" so that a tap can end the reading
     * early.
     */
    private void showSpeechUI(final String msg) {
        if (isEvaluatingWithoutUI()) {
            return;
        }
        JLogUtil.d(TAG, "1.2 展示跟读UI，msg = " + msg);
        isWaitingResult = false;
        mFollowSpeechContainer.setVisibility(View.VISIBLE);
        startLineAnimWithCountdown();
        tvSpeechTips.setText(msg);
        mTimeoutContainer.setVisibility(View.VISIBLE);
        glTimeoutLeft.setGuidelinePercent(0);
        glTimeoutRight.setGuidelinePercent(1);
        ivSpeechMic.setImageResource(R.mipmap.ic_learning_speech);
        ivSpeechMic.setContentDescription("0");
        final String imagePath = mSpeechEvaBean.getPicUrl();
        if (!TextUtils.isEmpty(imagePath)) {
            GlideStaticUtils.displayImage(imagePath, -1, ivSpeechTips);
        }
    }

    private void startLineAnimWithCountdown() {
        stopLineAnim();
        // Effectively endless: it runs until stopLineAnim cancels it and swaps the line images
        // every 333 ms.
        lineAnimTimer = new CountDownTimer(Long.MAX_VALUE, 333) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isPausing) {
                    return;
                }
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

        // Runs 1% past totalTime, 10100 ms in all, with 50 ms ticks, so the bar stays full for the
        // first 100 ms.
        countDownTimer = new CountDownTimer((long) (totalTime * 1.01f), 50) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (isPausing) {
                    return;
                }
                float time = millisUntilFinished;
                if (time > totalTime) {
                    glTimeoutLeft.setGuidelinePercent(0);
                    glTimeoutRight.setGuidelinePercent(1);
                } else {
                    // The bar shrinks toward the centre. With 5000 ms left, per is 0.5, the left
                    // guide sits at 0.25 and the right at 0.75.
                    float per = time / totalTime;
                    float leftPer = 0.5f - per / 2;
                    glTimeoutLeft.setGuidelinePercent(leftPer);
                    glTimeoutRight.setGuidelinePercent(1 - leftPer);
                }
            }

            @Override
            public void onFinish() {
                // When time runs out, evaluation is stopped and the result is marked pending for
                // the fallback handler; a paused round is left alone.
                if (isPausing) {
                    return;
                }
                JLogUtil.d(TAG, "1.3 倒计时结束了,主动停止评测.");
                SpeechEvaluatorHelper.getInstance().stopEvaluating();
                isWaitingResult = true;
            }
        };
        countDownTimer.start();
    }

    private void stopLineAnim() {
        // Rounds without UI never start these timers, so there is nothing to cancel.
        if (isEvaluatingWithoutUI()) {
            return;
        }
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

    @Override
    protected void onDestroy() {
        // Releases the evaluator, both audio players and the learning timer, and clears both
        // handlers so that no delayed step touches views after destroy.
        super.onDestroy();
        SpeechEvaluatorHelper.getInstance().destroy();
        getAudioPlayer().stop();
        stopPlayAudio();
        LearningHelper.getInstance().stopTimer();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (lineAnimTimer != null) {
            lineAnimTimer.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        mAudioPlayHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        requestFullScreen(true);
    }

    @Override
    public void onBackPressed() {
        if (!isPausing) {
            showPauseUI();
        }
    }

    @Click({
            R.id.id_iv_custom_toolbar_back,
            R.id.id_btn_result_pause,
            R.id.id_btn_speech_pause,
            R.id.id_btn_learning_exit,
            R.id.id_btn_learning_restart,
            R.id.id_btn_learning_continue,
            R.id.id_container_speech_result,
            R.id.id_iv_speech_mic,
            R.id.id_btn_ar_begin
    })
    void onClick(final View v) {
        switch (v.getId()) {
            case R.id.id_iv_custom_toolbar_back:
                onBackPressed();
                break;
            // Closes the activity when no page action has arrived yet (-1) or the last one is
            // among these types; for any other type it sends the page back to its main scene
            // instead.
            case R.id.id_btn_learning_exit: {
                if (mLastJsActionType == -1
                        || mLastJsActionType == JSActionBean.TYPE_MAIN_SCENE
                        || mLastJsActionType == JSActionBean.TYPE_PLAY_AUDIO
                        || mLastJsActionType == JSActionBean.TYPE_STOP_AUDIO
                        || mLastJsActionType == JSActionBean.TYPE_GET_TOKEN_COURSE_ID
                        || mLastJsActionType == JSActionBean.TYPE_JUMP_REPORT_LIST
                        || mLastJsActionType == JSActionBean.TYPE_JUMP_PAY
                        || mLastJsActionType == JSActionBean.TYPE_TRANS_LIVE_ID) {
                    killMyself();
                } else {
                    onMainScene();
                }
                break;
            }
            case R.id.id_btn_learning_restart: {
                onRestartScene();
                break;
            }
            case R.id.id_btn_learning_continue:
                onContinue();
                break;
            case R.id.id_btn_result_pause:
            case R.id.id_btn_speech_pause:
                showPauseUI();
                break;
            // Tapping the mic ends the reading early, subject to the checks in forceStopByUser.
            case R.id.id_iv_speech_mic:
                forceStopByUser(false);
                break;
            case R.id.id_btn_ar_begin:
                // Set before the recorder is launched, so the following onPause and onResume skip
                // pause handling and the guide loop stops.
                hasClickArShow = true;
                getAudioPlayer().stop();
                LaunchActivityHelper.openARShowRecord(this, mCourseId, mChapterId, mARShowData);
                break;
            default:
                break;
        }
    }

    /**
     * Picks up from the step that was active at pause. It restarts evaluation, shows a result
     * whose playback was interrupted, or re-shows a finished result and advances the scene. The
     * pause overlay is then hidden.
     */
    private void onContinue() {
        onResumeGame();
        if (LearningStep.isSpeeching(mLearningStep)) {
            JLogUtil.d(TAG, "恢复评测");
            startEvaluating();
        } else if (LearningStep.isPlayingAudio(mLearningStep)) {
            JLogUtil.d(TAG, "恢复显示评测结果");
            showResultUI(mSpeechResult);
        } else if (LearningStep.isSpeechResult(mLearningStep)) {
            JLogUtil.d(TAG, "恢复游戏,进行下一步");
            if (isShowResultFinish) {
                showResultUI(mSpeechResult);
            }
            if (needLoadSceneOnContinue) {
                onLoadScene();
            }
        }
        hidePauseUI();
    }

    // 提前结束评测
    private void forceStopByUser(boolean force) {
        // A pause forces a stop whatever the state and records the time.
        if (force) {
            mLastActiveStopTime = System.currentTimeMillis();
            SpeechEvaluatorHelper.getInstance().stopEvaluating();
        } else if ("0".equals(ivSpeechMic.getContentDescription().toString())) {
            JLogUtil.d("@@提前结束跟读");
            if (System.currentTimeMillis() - mLastActiveStopTime > 1000) {
                mLastActiveStopTime = System.currentTimeMillis();
                SpeechEvaluatorHelper.getInstance().stopEvaluating();
            } else {
                JLogUtil.d(TAG, "@@请勿重复点击");
            }
        }
    }

    /**
     * Resets the overlays and the step, reloads the start URL and empties the collected picture
     * list.
     */
    private void reloadHtml() {
        hideOthersUI();
        mWebView.loadUrl(mGameUrl);
        mPicList.clear();
    }

    /**
     * Returns to plain game mode: the result, pause and AR overlays are hidden and the step set to
     * gaming.
     */
    private void hideOthersUI() {
        hideResultUI();
        hidePauseUI();
        hideArUI();
        onStepChanged(LearningStep.STEP_GAMING);
    }

    /**
     * Builds the injection component for this activity with its own LearningModule on top of the
     * app component.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerLearningComponent.builder()
                .appComponent(appComponent)
                .learningModule(new LearningModule(this))
                .build().inject(this);
    }

    /**
     * Marks setup as done and attaches the evaluator helper to this activity; it is called again
     * after a retry from the denial dialog and on return from app settings.
     */
    @NeedsPermission({Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onInit() {
        hasInit = true;
        SpeechEvaluatorHelper.getInstance().attach(this);
    }

    /**
     * On denial the user can retry, which calls onInit again, or leave the activity.
     */
    @OnPermissionDenied({Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onDenied() {
        CustomDialogHelper.DialogParam dp = new CustomDialogHelper.DialogParam();
        dp.setTitle("授权被拒绝");
        dp.setMessage(getString(R.string.permission_tips_retry, PERMISSION_REQUIRED, mAppName, PERMISSION_NEED));
        dp.setPositiveBtnText("重新授权");
        dp.setNegativeBtnText("暂不学习");
        CustomDialogHelper.showCustomConfirmDialogWithBtnNoTitle(this, dp, new CustomDialogHelper.NativeDialogCallback() {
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
     * Once the system will no longer ask, the user can open the app settings; onResume then calls
     * onInit again.
     */
    @OnNeverAskAgain({Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onNeverAsk() {
        CustomDialogHelper.DialogParam dp = new CustomDialogHelper.DialogParam();
        dp.setTitle("授权被拒绝");
        dp.setMessage(getString(R.string.permission_tips_never_ask, PERMISSION_REQUIRED, mAppName, PERMISSION_NEED));
        dp.setPositiveBtnText("应用设置");
        dp.setNegativeBtnText("退出");
        CustomDialogHelper.showCustomConfirmDialog(this, dp, new CustomDialogHelper.NativeDialogCallback() {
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
    protected void onPause() {
        super.onPause();
        // Skipped while a screen opened on purpose (browser, report list or live) takes the
        // foreground.
        if (mIgnorePauseUI) {
            return;
        }
        if (!isPausing && hasInit && !hasClickArShow) {
            showPauseUI();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestFullScreen(true);
        mIgnorePauseUI = false;
        // isGoToAppSettings is not declared here but inherited; when set, setup runs again after
        // the return from settings.
        if (isGoToAppSettings) {
            onInit();
            isGoToAppSettings = false;
        }
        if (isGotoPayment) {
            reloadHtml();
            isGotoPayment = false;
        }
        // Coming back to the foreground continues a paused lesson on its own, unless the AR
        // recorder was the screen that was opened.
        if (isPausing && hasInit && !hasClickArShow) {
            onContinue();
        }
        hasClickArShow = false;
    }

    /**
     * Single place where the step changes, so every change is logged.
     */
    private void onStepChanged(int newStep) {
        mLearningStep = newStep;
        LearningStep.log(mLearningStep);
    }

    /**
     * Stops any clip that is playing before loading the new URL into the play view.
     */
    private void startPlayAudio(String url) {
        JLogUtil.d(TAG, "playAIRecord() called with: url = [" + url + "]");
        stopPlayAudio();
        mAudioPlayView.setAudioUrl(url);
        mAudioPlayView.playAudio();
    }

    private void stopPlayAudio() {
        if (mAudioPlayView != null) {
            mAudioPlayView.stopAudio();
        }
    }

    /**
     * Bridge object exposed to the page; postMessage parses one JSON action and dispatches on its
     * type.
     */
    private class JsInterface {
        @JavascriptInterface
        @SuppressWarnings("unused")
        public void postMessage(String jsonStr) {
            if (isFinishing()) {
                return;
            }
            JLogUtil.i(TAG, ">>>>>>>>>>>>>>>>>>>> 收到JS发来的信息:" + jsonStr);
            // Every message counts as a new request for onLoadScene and resets the failure count,
            // even one later skipped as a repeated index.
            hasNewRequest = true;
            mSpeechEvaBean.setErrorTimes(0);
            // Text that is not a JSON object is shown to the user as a data error.
            if (JTextUtils.isJsonObject(jsonStr)) {
                JSActionBean actionBean = JSON.parseObject(jsonStr, JSActionBean.class);
                int actionType = actionBean.getType();
                if (actionType == JSActionBean.TYPE_FORCE_EXIT) {
                    JLogUtil.d(">>>>>>>> 收到强制结束的命令");
                    killMyself();
                } else {
                    // Recorded before dispatch; the exit button and the checks for rounds without
                    // UI read it later.
                    mLastJsActionType = actionType;

                    // Rounds without UI are evaluated with no picture, and the action is then
                    // echoed back to the page through receiveMessage.
                    if (actionBean.isWordWithoutUI() || actionBean.isSentenceWithoutUI()) {
                        String content = actionBean.getContent();
                        JLogUtil.d(">>>>> 收到单词或句子 --> " + content);
                        mSpeechEvaBean.setCategory(actionBean.isWordWithoutUI() ? "read_word" : "read_sentence");
                        mSpeechEvaBean.setContent(content);
                        mSpeechEvaBean.setPicUrl("");
                        // mPicList gets one entry per accepted item, an empty string when there is
                        // no picture; reloadHtml clears it.
                        mPicList.add("");
                        startEvaluating();
                        receiveMessage(jsonStr);
                    } else if (actionBean.isWord() || actionBean.isSentence()) {
                        String index = actionBean.getIndex();
                        String content = actionBean.getContent();
                        String pic_url = actionBean.getPic_url();
                        JLogUtil.d(">>>>> 收到单词或句子 --> " + content);
                        JLogUtil.d(">>>>> 图片地址 -------> " + pic_url);

                        JLogUtil.d(">>>>> index ---------> " + index);
                        JLogUtil.d(">>>>> mLastIndex ----> " + mLastIndex);
                        // A repeated non-empty index means the same item was sent again; it is
                        // skipped so that a round in progress is not restarted.
                        if (!TextUtils.isEmpty(index) && index.equals(mLastIndex)) {
                            JLogUtil.e("!!! index 未发生变化 >> 跳过");
                            return;
                        }
                        mLastIndex = index;
                        JLogUtil.d(">>>>> 缓存index,mLastIndex = " + mLastIndex);
                        mSpeechEvaBean.setCategory(actionBean.isWord() ? "read_word" : "read_sentence");
                        mSpeechEvaBean.setContent(content);
                        mSpeechEvaBean.setPicUrl(pic_url);
                        mPicList.add(pic_url);
                        startEvaluating();
                        receiveMessage(jsonStr);
                    } else {
                        switch (actionType) {
                            case JSActionBean.TYPE_GET_TOKEN_COURSE_ID: {// 开始绑定数据
                                // Start handshake with the page: send the version, leave
                                // main-scene mode and hand over the token and course id.
                                sendApplicationVersionCode();
                                isGotoMainScene = false;
                                onLoadData(mCourseId);
                                break;
                            }
                            case JSActionBean.TYPE_GET_TOKEN_CHAPTER_ID: {// 加载章节数据
                                onLoadData(mChapterId);
                                break;
                            }
                            case JSActionBean.TYPE_JUMP_PAY: {// 使用系统浏览器打开URL
                                mIgnorePauseUI = true;
                                String base = String.valueOf(actionBean.getContent());
                                // The token and course id are appended with ? or &, depending on
                                // whether the URL already has a query; for example .../pay becomes
                                // .../pay?token=...&course_id=5.
                                String url = base + (base.contains("?") ? "&" : "?") + "token=" + LocalTokenCache.getLocalCacheToken() + "&course_id=" + mCourseId;
                                LaunchActivityHelper.openWebsiteWithSystemBrowser(LearningActivity.this, url);
                                isGotoPayment = true;
                                break;
                            }
                            case JSActionBean.TYPE_PLAY_AUDIO: {// 播放AI录音
                                // View work is posted to the UI thread because this method may run
                                // on another thread.
                                runOnUiThread(() -> startPlayAudio(actionBean.getRealContent()));
                                break;
                            }
                            case JSActionBean.TYPE_STOP_AUDIO: {// 停止AI录音播放
                                runOnUiThread(() -> stopPlayAudio());
                                break;
                            }
                            case JSActionBean.TYPE_AR_SHOW: {
                                // The learning timer stops while the AR prompt is up.
                                LearningHelper.getInstance().stopTimer();
                                mARShowData = actionBean.getData();
                                showArUI();
                                break;
                            }
                            case JSActionBean.TYPE_TRANS_CHAPTER_ID: {// 开启学习时间计时
                                isGotoMainScene = false;
                                LearningHelper.getInstance().startTimer();
                                onStepChanged(LearningStep.STEP_GAMING);
                                // The chapter id is parsed only from digit-only content; otherwise
                                // the previous id, initially -1, stays.
                                if (TextUtils.isDigitsOnly(actionBean.getContent())) {
                                    mChapterId = Integer.parseInt(actionBean.getContent());
                                }
                                break;
                            }
                            case JSActionBean.TYPE_FORCE_STOP_EVALUATE: {// 停止音频评测
                                SpeechEvaluatorHelper.getInstance().stopEvaluating();
                                break;
                            }
                            case JSActionBean.TYPE_JUMP_REPORT_LIST: {
                                mIgnorePauseUI = true;
                                JLogUtil.d("TODO 打开学习报告列表");
                                launchActivity(ReportListActivity_.class, String.valueOf(mCourseId));
                                break;
                            }
                            case JSActionBean.TYPE_UPLOAD_AUDIO_FILE: {// 上传语音并播放录音
                                // Score and try count come from the page here, so times is used as
                                // given rather than derived.
                                ossUpload(actionBean.getScore(), actionBean.getTimes());
                                playSpeechRecordOnly();
                                break;
                            }
                            case JSActionBean.TYPE_TRANS_LIVE_ID: {// 打开直播
                                String content = actionBean.getContent();
                                // The live screen opens only for a digit-only id, with the pause
                                // overlay suppressed for the switch.
                                if (TextUtils.isDigitsOnly(content)) {
                                    int liveId = Integer.parseInt(content);
                                    JLogUtil.d("根据ID打开直播,ID = " + liveId);
                                    mIgnorePauseUI = true;
                                    LaunchActivityHelper.openLive(LearningActivity.this, new LiveBean(liveId));
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
            } else {
                showMessage("数据异常:\n" + jsonStr);
            }
        }
    }
}

/*
 * Records an AR show video while stepping through a sequence of pictures, each paired with an
 * audio clip. After views are bound, the JSON extra is flattened into one target per picture, and
 * recording time is set to 7350 ms per picture. A handler-driven 3-2-1 countdown then starts
 * recording. During recording, 1050 ms ticks blink a dot and advance the picture every seventh
 * tick. When the progress view reports time up, recording stops, and 1600 ms later the parts are
 * merged and the editor is opened with the video path, the original JSON and the list of pictures
 * shown.
 */
package com.fentavel.camera.clip;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.aserbao.androidcustomcamera.base.VideoClipperApp;
import com.aserbao.androidcustomcamera.base.utils.FileUtils;
import com.aserbao.androidcustomcamera.whole.record.beans.MediaObject;
import com.aserbao.androidcustomcamera.whole.record.ui.CameraView;
import com.aserbao.androidcustomcamera.whole.record.ui.ProgressView;
import com.britetro.littlebud.R;
import com.britetro.littlebud.bean.ARShowResBean;
import com.britetro.littlebud.bean.ARShowTarget;
import com.britetro.littlebud.lib.audio.AudioPlayer;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.dialog.CustomDialogHelper;
import com.britetro.littlebud.lib.utils.GlideStaticUtils;
import com.britetro.littlebud.lib.utils.JListKit;
import com.britetro.littlebud.lib.utils.JLogUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 视频录制页面
 */
@RuntimePermissions
@EActivity(R.layout.activity_adv_ar_recorder)
public class AdvARRecorderActivity extends BaseNormalActivityAdv {

    /**
     * 摄像头控件
     */
    @ViewById(R.id.record_camera_view)
    CameraView mRecordCameraView;

    /**
     * 录制进度
     */
    @ViewById(R.id.video_record_progress_view)
    ProgressView mVideoRecordProgressView;

    /**
     * View bound from the layout but not read by any method here.
     */
    @ViewById(R.id.custom_record_image_view) View mCustomRecordImageView;

    /**
     * 小红点
     */
    @ViewById(R.id.id_view_rec_dot)
    View mRecDot;

    /**
     * 显示倒计时
     */
    @ViewById(R.id.count_time_down_iv)
    ImageView mCountTimeDownIv;

    /**
     * Single-thread executor created in initRecorder; nothing here submits work to it.
     */
    ExecutorService executorService;
    private MediaObject mMediaObject;

    public float mRecordTimeInterval;//录制时长

    /**
     * 已经过的计时次数，控制图片切换
     */
    private int mPastTime = 0;

    /**
     * 目前已经播放到的图片的位置(在target的索引)
     */
    private int mPosition = 0;

    /**
     * 总的播放的图片的张数
     */
    private int mPicCount = 0;

    /**
     * GIF展示控件
     */
    @ViewById(R.id.id_iv_ar_gif) ImageView mGifImageView;


    /**
     * 目标数据Json
     */
    @Extra(value = "KEY_MASCOT_LIST") String mResData;

    /**
     * 所属课程
     */
    @Extra(value = "KEY_COURSE_ID") int mCourseId;

    /**
     * 所属章节
     */
    @Extra(value = "KEY_CHAPTER_ID") int mChapterId;

    /**
     * GIF的进度显示
     */
    @ViewById(R.id.id_tv_gif_position)
    TextView tvGifPosition;

    /**
     * 目标列表
     */
    private List<ARShowTarget> mTargetList = JListKit.newArrayList();

    /**
     * URLs of the pictures actually shown, in display order; serialized to JSON and handed to the
     * editor.
     */
    private List<String> mPicList = JListKit.newArrayList();

    /**
     * Path returned by mergeVideo; stays null if mMediaObject is null when openEditActivity runs.
     */
    private String videoFileName;

    /**
     * 倒计时参数
     */
    public int mNum = 0;
    /**
     * Time of the last accepted state toggle, used to ignore toggles less than 500 ms apart.
     */
    private long mLastTime = 0L;
    /**
     * Single handler that drives the countdown, the display ticks and the delayed jump to the
     * editor.
     */
    private MyHandler mMyHandler = new MyHandler(this);

    /**
     * 是否正在录制
     */
    private boolean isRecording = false;

    /**
     * Created lazily by getAudioPlayer on first use.
     */
    private AudioPlayer mAudioPlayer = null;

    /**
     * Left empty, so nothing is injected into this activity.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    /**
     * ui初始化方法
     */
    @AfterViews
    void init() {
        // Runs the initialization directly as soon as the views are bound.
        onInit();
    }

    /**
     * 需要权限的初始化
     */
    @NeedsPermission({Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onInit() {
        //初始化AR资源
        initARResource();
    }

    /**
     * 初始化AR资源
     */
    private void initARResource() {
        // The picture view stays invisible until showGif shows the first picture.
        mGifImageView.setAlpha(0);
        JLogUtil.d("收到AR秀请求，数据为：" + mResData);
        // Empty data, an empty parsed list, no pictures in any bean, and any parse exception all
        // end in the same exit dialog, without starting the recorder.
        if (TextUtils.isEmpty(mResData)) {
            this.showExitMessageDialog("数据错误，没有AR秀目标");
            return;
        }
        try {
            //解析收到的文本数据
            List<ARShowResBean> list = JSON.parseArray(mResData, ARShowResBean.class);
            if (JListKit.isEmpty(list)) {
                this.showExitMessageDialog("数据错误，没有AR秀目标");
                return;
            }

            // Each bean expands to one target per picture sharing the bean's audio; e.g. beans
            // (A,[p1,p2]) and (B,[p3]) give (A,p1),(A,p2),(B,p3). Beans with no pictures are
            // skipped.
            for (ARShowResBean bean : list) {
                if (JListKit.isEmpty(bean.getPics())) {
                    continue;
                }

                for (String pic : bean.getPics()) {
                    mTargetList.add(new ARShowTarget(bean.getAudio(), pic));
                }
            }

            if (JListKit.isEmpty(mTargetList)) {
                this.showExitMessageDialog("数据错误，没有AR秀目标");
                return;
            }

            // With 3 targets the label reads "1/3" before the first picture is shown.
            mPicCount = mTargetList.size();
            tvGifPosition.setText(String.format("%s/%s", 1, mPicCount));

        } catch (Exception e) {
            e.printStackTrace();
            this.showExitMessageDialog("数据错误，没有AR秀目标");
            return;
        }

        // Reached only when at least one target exists.
        initRecorder();
    }

    /**
     * 初始化录制
     */
    private void initRecorder() {
        // An existing MediaObject is reused, so earlier parts are kept.
        if (mMediaObject == null) {
            mMediaObject = new MediaObject();
        }
        // 7350 ms per picture equals seven display ticks of 1050 ms, so the progress bar ends as
        // the last picture's slot does; e.g. 3 pictures give 22050 ms.
        mRecordTimeInterval = mPicCount * 7350;
        executorService = Executors.newSingleThreadExecutor();

        mVideoRecordProgressView.setMaxDuration((int) mRecordTimeInterval, false);
        // Both time up and reaching the countdown point call the toggle. Since recording is
        // already running by then, this stops it.
        mVideoRecordProgressView.setOverTimeClickListener(new ProgressView.OverTimeClickListener() {
            @Override
            public void overTime() {
                onRecorderStateChanged();
            }

            @Override
            public void noEnoughTime() {

            }

            @Override
            public void isArriveCountDown() {
                onRecorderStateChanged();
            }
        });

        // Recording itself starts only at the end of the countdown.
        startCountDownRecorder();
    }

    /**
     * 录制状态改变，切换开始/停止录制
     */
    private void onRecorderStateChanged() {
        // Debounce: calls within 500 ms of the last accepted one are ignored, so the overTime and
        // isArriveCountDown callbacks cannot both toggle in one burst.
        if (System.currentTimeMillis() - mLastTime < 500) {
            return;
        }
        mLastTime = System.currentTimeMillis();

        if (mMediaObject != null) {
            MediaObject.MediaPart part = mMediaObject.getCurrentPart();
            if (part != null) {
                // A part that was marked for removal is restored, and the progress bar is redrawn
                // to show it again.
                if (part.remove) {
                    part.remove = false;
                    // 恢复上次删除的那段视频
                    if (mVideoRecordProgressView != null) {
                        mVideoRecordProgressView.invalidate();
                    }
                }
            }
        }

        if (!isRecording) {
            onStartRecording();//开始录制的方法
        } else {
            onStopRecording();//暂停录制的方法
        }
    }

    /**
     * 合并视频并打开AR编辑页
     */
    private void openEditActivity() {
        if (mMediaObject != null) {
            // Joins the recorded parts into one file; its path becomes the editor's video path.
            videoFileName = mMediaObject.mergeVideo();
        }

        Intent intent = new Intent(VideoClipperApp.getContext(), ARVideoEditActivity_.class);
        intent.putExtra(ARVideoEditActivity_.M_VIDEO_PATH_EXTRA, videoFileName);
        intent.putExtra(ARVideoEditActivity_.M_RES_DATA_EXTRA, mResData);
        // The editor receives only the pictures that were shown, not the full target list.
        intent.putExtra(ARVideoEditActivity_.PIC_LIST_JSON_EXTRA, JSON.toJSONString(mPicList));
        intent.putExtra(ARVideoEditActivity_.M_COURSE_ID_EXTRA, mCourseId);
        intent.putExtra(ARVideoEditActivity_.M_CHAPTER_ID_EXTRA, mChapterId);
        startActivity(intent);

        // The editor is started before this screen is closed.
        killMyself();
    }

    private void startCountDownRecorder() {
        mVideoRecordProgressView.setVisibility(View.GONE);
        // Message 10 fires once per second; the handler shows 3, 2, 1 and then starts recording on
        // the fourth tick.
        mMyHandler.sendEmptyMessageDelayed(10, 1000);
    }


    /**
     * 开始录制
     */
    private void onStartRecording() {
        isRecording = true;
        // The current time in milliseconds names the file, so each part gets its own file.
        String key = String.valueOf(System.currentTimeMillis());
        String path = FileUtils.getStorageMp4(key);
        File file = new File(path);
        // Parent folders are created first, so the camera can write to the path.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        // The same path is registered as a new media part and set as the camera's output, which
        // lets mergeVideo find the file later.
        mMediaObject.buildMediaPart(path);
        mRecordCameraView.setSavePath(path);
        mRecordCameraView.startRecord();
        mVideoRecordProgressView.start();

        alterStatus();
    }

    /**
     * 停止录制
     */
    private void onStopRecording() {
        isRecording = false;
        mRecordCameraView.stopRecord();
        mVideoRecordProgressView.stop();

        //停止录制后延迟一会再合并视频并跳转
        mMyHandler.sendEmptyMessageDelayed(1, 1600);

        alterStatus();
    }

    /**
     * 显示隐藏记录状态
     */
    public void alterStatus() {
        // While recording, the progress view's visibility is left unchanged; it is only forced
        // visible once stopped.
        if (!isRecording) {
            mVideoRecordProgressView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 懒加载音频播放器
     */
    private AudioPlayer getAudioPlayer() {
        if (mAudioPlayer == null) {
            mAudioPlayer = new AudioPlayer();
        }
        return mAudioPlayer;
    }

    /**
     * Holds the activity weakly so pending delayed messages do not keep it alive; once it is
     * collected, messages are dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<AdvARRecorderActivity> mVideoRecordActivity;

        public MyHandler(AdvARRecorderActivity activity) {
            mVideoRecordActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AdvARRecorderActivity mActivity = mVideoRecordActivity.get();
            if (mActivity != null) {
                switch (msg.what) {
                    case 1: //退出当前界面，跳到AR编辑页
                        // Stops the media object before merging, so openEditActivity merges
                        // finished parts.
                        mActivity.mMediaObject.stopRecord(mActivity, mActivity.mMediaObject, true);
                        mActivity.openEditActivity();
                        break;
                    case 11: //切换录制状态
                        mActivity.onRecorderStateChanged();
                        break;
                    case 10: //开始倒计时

                        // mNum 0, 1 and 2 show 3, 2 and 1 and schedule the next tick; on the
                        // fourth tick (mNum 3) recording starts and the GIF tick loop begins.
                        switch (mActivity.mNum) {
                            case 0:
                                mActivity.mCountTimeDownIv.setVisibility(View.VISIBLE);
                                mActivity.mCountTimeDownIv.setImageResource(R.drawable.bigicon_3);
                                mActivity.mMyHandler.sendEmptyMessageDelayed(10, 1000);
                                break;
                            case 1:
                                mActivity.mCountTimeDownIv.setImageResource(R.drawable.bigicon_2);
                                mActivity.mMyHandler.sendEmptyMessageDelayed(10, 1000);
                                break;
                            case 2:
                                mActivity.mCountTimeDownIv.setImageResource(R.drawable.bigicon_1);
                                mActivity.mMyHandler.sendEmptyMessageDelayed(10, 1000);
                                break;
                            default:
                                mActivity.mMyHandler.removeCallbacks(null);
                                mActivity.mCountTimeDownIv.setVisibility(View.GONE);
                                mActivity.mVideoRecordProgressView.setVisibility(View.VISIBLE);

                                // 开始拍摄
                                mActivity.onRecorderStateChanged();
                                mActivity.mVideoRecordProgressView.setCountDownTime(mActivity.mRecordTimeInterval);
                                sendEmptyMessage(12);
                                break;
                        }
                        // After the start tick mNum resets to 0, so a later countdown would start
                        // again from 3.
                        if (mActivity.mNum >= 3) {
                            mActivity.mNum = 0;
                        } else {
                            mActivity.mNum++;
                        }
                        break;
                    case 12: //开始显示GIF
                        mActivity.requestFullScreen(true);
                        JLogUtil.d(mActivity.TAG, "mPastTime = " + mActivity.mPastTime);
                        // Tick 0 shows the first picture. On later ticks the dot alpha alternates
                        // 1 and 0, and ticks 7, 14, 21... advance to the next picture.
                        if (mActivity.mPastTime == 0) {
                            mActivity.showGif();
                        } else {
                            mActivity.mRecDot.setAlpha(mActivity.mPastTime % 2);
                            //每7次计时换下一张图
                            if (mActivity.mPastTime % 7 == 0) {
                                mActivity.mPosition++;
                                mActivity.showGif();
                            }
                        }

                        mActivity.mPastTime++;
                        // The loop reschedules itself every 1050 ms only while recording; once
                        // stopped, the dot is left fully visible and the loop ends.
                        if (mActivity.isRecording) {
                            sendEmptyMessageDelayed(12, 1050);
                        } else {
                            mActivity.mRecDot.setAlpha(1.0f);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     *     显示GIF
     */
    private void showGif() {
        // Nothing is shown once the activity is finishing, since the handler can still fire during
        // teardown.
        if (isFinishing()) {
            return;
        }

        mGifImageView.setAlpha(1.0f);

        // Past the last target the view stays visible but keeps the last picture, and nothing is
        // added to mPicList.
        if (mPosition >= mTargetList.size()) {
            return;
        }

        ARShowTarget showTarget = mTargetList.get(mPosition);

        //播放音频
        new Thread(() -> {
            // The audio plays on a new thread, so the main-thread handler is not blocked by it.
            getAudioPlayer().play(showTarget.getAudio());
        }).start();

        //GIF展示进度
        tvGifPosition.setText(String.format("%s/%s", (mPosition + 1), mTargetList.size()));
        //设置GIF图片
        GlideStaticUtils.displayImage(showTarget.getPic(), -1, mGifImageView);
        //记录图片的Url
        mPicList.add(showTarget.getPic());
    }

    @OnPermissionDenied({Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onDenied() {
        CustomDialogHelper.DialogParam param = new CustomDialogHelper.DialogParam();
        param.setTitle("授权被拒绝");
        // The message lists the three permission groups needed: microphone, camera and storage.
        param.setMessage(String.format("为保证%s的正常使用，请为%s授予%s权限。", mAppName, mAppName, "[麦克风/相机/存储]"));
        param.setPositiveBtnText("重新授权");
        param.setNegativeBtnText("退出");

        CustomDialogHelper.showCustomConfirmDialog(this, param, new CustomDialogHelper.NativeDialogCallback() {
            @Override
            public void onConfirm() {
                // Confirming retries the initialization; cancelling closes the screen.
                onInit();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    /**
     * 权限拒绝并且选中不再提醒的时候
     */
    @OnNeverAskAgain({Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onNeverAsk() {
        CustomDialogHelper.DialogParam param = new CustomDialogHelper.DialogParam();
        param.setTitle("授权被拒绝");
        param.setMessage(getString(R.string.permission_tips_never_ask, mAppName, mAppName, "[麦克风/相机/存储]"));
        param.setPositiveBtnText("应用设置");
        param.setNegativeBtnText("退出");
        CustomDialogHelper.showCustomConfirmDialog(this, param, new CustomDialogHelper.NativeDialogCallback() {
            @Override
            public void onConfirm() {
                // Opens the app's system settings page; onResume re-runs the initialization when
                // isGoToAppSettings is set.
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
        // The progress view is re-bound to the media object on every resume.
        mVideoRecordProgressView.setData(mMediaObject);
        requestFullScreen(true);

        // The flag is cleared after onInit, so the re-run happens once per return.
        if (isGoToAppSettings) {
            onInit();
            isGoToAppSettings = false;
        }
    }

    /**
     * Back is swallowed: only a toast is shown, and super is not called, so the screen stays open.
     */
    @Override
    public void onBackPressed() {
        //录制过程中禁止返回
        showToast("正在录制AR秀，不能退出哦。");
    }

}

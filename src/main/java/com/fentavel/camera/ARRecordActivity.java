/*
 * Records a front-camera video while stepping through pictures with audio, then passes the result
 * on to the preview screen. init flattens the JSON in mResData into one target per picture and
 * starts a Handler tick roughly every 1.05 s. Three countdown ticks come first; at tick zero the
 * first picture appears and recording starts, and every 7 ticks after that the next picture is
 * shown. The camera opens when the surface is created and is reopened by startRecord. endRecord
 * stops the MediaRecorder, hands the file path and targets to
 * LaunchActivityHelper.openARShowPreview and calls killMyself. The timer, onPause, back and
 * surface loss all stop recording through endRecord, and isRecording lets only the first call act.
 */
package com.fentavel.camera;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.britetro.littlebud.R;
import com.britetro.littlebud.arshow.CameraUtils;
import com.britetro.littlebud.bean.ARShowResBean;
import com.britetro.littlebud.bean.ARShowTarget;
import com.britetro.littlebud.lib.audio.AudioPlayer;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.utils.GlideStaticUtils;
import com.britetro.littlebud.lib.utils.JListKit;
import com.britetro.littlebud.lib.utils.JLogUtil;
import com.britetro.littlebud.utils.LaunchActivityHelper;
import com.shuyu.videorecord.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_ar_record)
public class ARRecordActivity
        extends BaseNormalActivityAdv
        implements SurfaceHolder.Callback {

    @ViewById(R.id.camera_show_view)
    SurfaceView mSurfaceView;

    @ViewById(R.id.record_button)
    ImageView recordButton;

    @ViewById(R.id.id_iv_ar_gif)
    ImageView mGifImageView;

    @ViewById(R.id.id_tv_countdown)
    TextView tvCountdown;

    @ViewById(R.id.id_tv_gif_position)
    TextView tvGifPosition;

    @ViewById(R.id.id_view_rec_dot)
    View mRecDot;

    MediaRecorder recorder;
    File videoFile;
    SurfaceHolder surfaceHolder;
    /**
     * initView replaces these starting values before any recording: rotationFlag becomes 90 and
     * rotationRecord 0. rotationRecord then chooses the orientation-hint branch in startRecord.
     */
    int rotationRecord = 270;
    int rotationFlag = 270;
    /**
     * frontCameraRotate fills both: frontOri holds the front camera's sensor orientation and
     * frontRotate the display orientation derived from it.
     */
    int frontOri;
    int frontRotate;
    int cameraType = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * Set only after recorder.start succeeds, and cleared at the top of endRecord.
     */
    boolean isRecording = false;
    Camera mCamera;

    @Extra("KEY_CHAPTER_ID")
    int mChapterId;

    @Extra("KEY_COURSE_ID")
    int mCourseId;

    /**
     * A JSON array of ARShowResBean; the same key is forwarded to the preview screen.
     */
    @Extra("KEY_MASCOT_LIST")
    String mResData;

    /**
     * One entry per picture, each carrying its bean's audio.
     */
    private List<ARShowTarget> mTargetList = JListKit.newArrayList();

    /**
     * Starts at -3 so the first three ticks show the countdown 3, 2, 1 before recording begins at
     * 0.
     */
    private int mPastTime = -3;

    /**
     * Index into mTargetList of the picture currently shown.
     */
    private int mPosition = 0;

    /**
     * Together with the 7-tick duration this fixes how long the recording runs.
     */
    private int mPicCount = 0;

    private static final int M_GIF_DURATION_TIME = 7;

    @AfterViews
    void init() {
        initView();

        // Hidden until showGif runs at tick zero.
        mGifImageView.setAlpha(0);

        // An empty extra, an empty parsed list, beans without pictures and a parse exception all
        // lead to the same exit dialog. Each path returns before the timer is started.
        if (TextUtils.isEmpty(mResData)) {
            showExitMessageDialog("数据错误，没有AR秀目标");
            return;
        }
        try {
            List<ARShowResBean> resList = JSON.parseArray(mResData, ARShowResBean.class);
            if (JListKit.isEmpty(resList)) {
                showExitMessageDialog("数据错误，没有AR秀目标");
                return;
            }
            // A bean with two pictures yields two targets that share its audio; beans without
            // pictures add nothing.
            for (ARShowResBean bean : resList) {
                if (JListKit.isEmpty(bean.getPics())) {
                    continue;
                }
                for (String pic : bean.getPics()) {
                    mTargetList.add(new ARShowTarget(bean.getAudio(), pic));
                }
            }
            if (JListKit.isEmpty(mTargetList)) {
                showExitMessageDialog("数据错误，没有AR秀目标");
                return;
            }
            mPicCount = mTargetList.size();
            tvGifPosition.setText(String.format("%s/%s", 1, mPicCount));
        } catch (Exception e) {
            e.printStackTrace();
            showExitMessageDialog("数据错误，没有AR秀目标");
            return;
        }

        // First tick. Message 12 is the only one the handler acts on, and onDestroy removes
        // pending ones.
        mHandler.sendEmptyMessageDelayed(12, 1050);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Trace for mPicCount 2: ticks -3, -2 and -1 show 3, 2, 1. Tick 0 clears the text,
            // shows target 0 and starts recording. Tick 7 advances to target 1. After tick 13,
            // mPastTime becomes 14, which is not below 14, so endRecord runs.
            if (msg.what == 12) {
                requestFullScreen(true);
                JLogUtil.d(TAG, "mPastTime = " + mPastTime);
                if (mPastTime < 0) {
                    tvCountdown.setText(String.valueOf(Math.abs(mPastTime)));
                } else if (mPastTime == 0) {
                    tvCountdown.setText("");
                    showGif();
                    if (!isRecording) {
                        clickRecord();
                    }
                } else {
                    // blink the recording dot
                    mRecDot.setAlpha(mPastTime % 2);
                    if (mPastTime % M_GIF_DURATION_TIME == 0) {
                        mPosition++;
                        showGif();
                    }
                }
                mPastTime++;
                // Stops after mPicCount * 7 ticks past zero. With 3 pictures the last tick is 20,
                // mPastTime becomes 21 and endRecord ends the recording about 21 s after it
                // began.
                if (mPastTime < mPicCount * M_GIF_DURATION_TIME) {
                    sendEmptyMessageDelayed(12, 1050);
                } else {
                    // Leaves the dot fully visible once ticking stops.
                    mRecDot.setAlpha(1);
                    endRecord();
                }
            }
        }
    };

    private AudioPlayer mAudioPlayer = null;

    /**
     * Created lazily and then reused for every picture; onDestroy stops it only if it was created.
     */
    private AudioPlayer getAudioPlayer() {
        if (null == mAudioPlayer) {
            mAudioPlayer = new AudioPlayer();
        }
        return mAudioPlayer;
    }

    private void showGif() {
        if (isFinishing()) {
            return;
        }
        // Alpha is set before the bounds check, so an index past the end keeps the last picture on
        // screen.
        mGifImageView.setAlpha(1);
        if (mPosition >= mTargetList.size()) {
            return;
        }
        ARShowTarget target = mTargetList.get(mPosition);

        getAudioPlayer().play(target.getAudio());
        tvGifPosition.setText(String.format("%s/%s", mPosition + 1, mTargetList.size()));
        GlideStaticUtils.displayImage(target.getPic(), -1, mGifImageView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Stopping goes through endRecord, which also moves on to the preview and calls
            // killMyself.
            if (isRecording) {
                endRecord();
                if (mCamera != null && cameraType == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    mCamera.lock();
                    mCamera.unlock();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // While recording, back goes through the same stop path as onPause instead of closing
        // directly.
        if (isRecording) {
            onPause();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestFullScreen(true);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Click(R.id.record_button)
    public void onClick(View view) {
        // Only record_button is bound to this handler; it toggles recording through clickRecord.
        if (view.getId() == R.id.record_button) {
            clickRecord();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The camera is opened only once a surface exists, because initCamera passes surfaceHolder
        // to setPreviewDisplay.
        surfaceHolder = holder;
        initCamera(cameraType);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Losing the surface ends any recording, which moves on to the preview, and then frees the
        // camera.
        endRecord();
        releaseCamera();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Restores the record icon whenever any result comes back.
        endRecordUI();
    }

    private void initView() {
        SurfaceHolder holder = mSurfaceView.getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        // This makes rotationRecord 0, so startRecord computes the hint as 270 - frontOri.
        if (rotationFlag != 90) {
            rotationFlag = 90;
            rotationRecord = 0;
        }
    }

    private void startRecordUI() {
        recordButton.setImageResource(R.drawable.stop_record);
    }

    private void endRecordUI() {
        recordButton.setImageResource(R.drawable.record);
    }

    /**
     * Toggles recording; the stop icon is shown only when startRecord reports success.
     */
    private void clickRecord() {
        if (!isRecording) {
            if (startRecord()) {
                startRecordUI();
            }
        } else {
            endRecord();
        }
    }

    private void initCamera(int type) {
        // Any open camera is released first, because startRecord calls this again while the
        // surface callback may already have opened one.
        if (mCamera != null) {
            releaseCamera();
        }

        // Any exception while opening or configuring releases the camera again. mCamera is then
        // null, and startRecord treats that as a failure.
        try {
            mCamera = Camera.open(type);
            if (mCamera == null) {
                showCameraPermission();
                return;
            }
            // The camera is locked while it is configured and unlocked at the end so that
            // MediaRecorder.setCamera can take it over.
            mCamera.lock();

            Camera.Parameters parameters = mCamera.getParameters();

            List<Camera.Size> supportedPreviewSize = parameters.getSupportedPreviewSizes();
            // The surface's height and width are passed in that order. A null size returns before
            // the preview is started.
            Camera.Size size = CameraUtils.getOptimalPreviewSize(supportedPreviewSize, mSurfaceView.getHeight(), mSurfaceView.getWidth());
            if (size == null) {
                return;
            }

            parameters.setPreviewSize(size.width, size.height);

            // Continuous-picture focus is requested only for the back camera.
            if (type == Camera.CameraInfo.CAMERA_FACING_BACK) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.cancelAutoFocus();
            }

            mCamera.setParameters(parameters);

            // The front camera uses the computed frontRotate; any other camera uses a fixed 90
            // degrees.
            if (cameraType == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                frontCameraRotate();
                mCamera.setDisplayOrientation(frontRotate);
            } else {
                mCamera.setDisplayOrientation(90);
            }
            mCamera.setPreviewDisplay(surfaceHolder);
            mCamera.startPreview();
            mCamera.unlock();
        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera();
        }
    }

    /**
     * Returns true only after recorder.start succeeds; on any failure it shows the permission
     * toast and returns false.
     */
    private boolean startRecord() {
        initCamera(cameraType);
        if (recorder == null)
            recorder = new MediaRecorder();
        // A missing camera permission or a camera that did not open clears both fields and only
        // shows the toast.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || mCamera == null || recorder == null) {

            mCamera = null;
            recorder = null;

            showCameraPermission();
            return false;
        } else {
            try {
                recorder.setCamera(mCamera);
                recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
                recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                recorder.setVideoFrameRate(15);
                recorder.setVideoSize(1280, 720);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
                recorder.setVideoEncodingBitRate(720 * 1280);
                // Example with rotationRecord 0: frontOri 270 gives a hint of 0, and frontOri 90
                // gives 180. For a back camera the hint is rotationRecord itself.
                int rotate = 0;
                switch (rotationRecord) {
                    case 0:
                        rotate = 270 - frontOri;
                        break;
                    case 180:
                        rotate = 180;
                        break;
                    default:
                        rotate = frontOri;
                        break;
                }
                rotate = cameraType == Camera.CameraInfo.CAMERA_FACING_FRONT ? rotate
                        : rotationRecord;

                recorder.setOrientationHint(rotate);
                recorder.setPreviewDisplay(surfaceHolder.getSurface());
                // videoDir creates the output file and stores it in videoFile; its return value is
                // not read.
                videoDir();
                if (videoFile != null) {
                    recorder.setOutputFile(videoFile.getPath());
                    recorder.prepare();
                    recorder.start();
                    isRecording = true;
                } else {
                    throw new IOException("video file not created");
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                recorder.reset();
                recorder.release();
                recorder = null;
                showCameraPermission();

                if (videoFile != null) {
                    FileUtils.deleteFile(videoFile.getPath());
                }
                return false;
            }
        }
    }

    private void endRecord() {
        // isRecording is cleared before anything else, so repeat calls from the timer, onPause or
        // surfaceDestroyed return at once.
        if (!isRecording) {
            return;
        }
        isRecording = false;
        try {
            if (recorder != null) {
                recorder.stop();
                recorder.reset();
                recorder.release();

                recorder = null;
            }
        } catch (Exception e) {
            // MediaRecorder.stop can throw, for example when too little was recorded; the recorder
            // is still reset and released here.
            e.printStackTrace();
            if (recorder != null) {
                recorder.reset();
                recorder.release();
                recorder = null;
            }
        }
        // This runs whether or not stop succeeded. It serialises the target list back to JSON for
        // the preview screen.
        LaunchActivityHelper.openARShowPreview(ARRecordActivity.this, mCourseId, mChapterId, videoFile.getAbsolutePath(), JSON.toJSONString(mTargetList));
        killMyself();
    }

    private void releaseCamera() {
        try {
            // Errors while stopping or releasing are only printed; mCamera is set to null only on
            // success.
            if (mCamera != null) {
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.lock();
                mCamera.release();
                mCamera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: sensor orientation 270 and display rotation 0 give (270 + 0) % 360 = 270, then (360
     * - 270) % 360 = 90. So frontRotate is 90 and frontOri is 270.
     */
    private void frontCameraRotate() { // 摄像头适配
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, cameraInfo);
        int degrees = getDisplayRotation(this);
        int result;
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (cameraInfo.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            result = (cameraInfo.orientation - degrees + 360) % 360;
        }

        frontOri = cameraInfo.orientation;
        frontRotate = result;
    }

    /**
     * Converts the Surface rotation constant to degrees; any other value maps to 0.
     */
    private int getDisplayRotation(Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay()
                .getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
        }
        return 0;
    }

    private void showCameraPermission() {
        Toast.makeText(ARRecordActivity.this, "您没有开启相机权限或者录音权限", Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Creates an "AR_" prefixed .mp4 temp file in the app directory, creating the directory first
     * if needed. If createTempFile fails, videoFile keeps its earlier value.
     */
    public String videoDir() {
        File dir = new File(FileUtils.getAppPath());

        if (!dir.exists()) {
            dir.mkdirs();
        }

        try {
            videoFile = File.createTempFile("AR_", ".mp4", dir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending ticks stops the handler from touching views or starting a recording
        // after destroy.
        mHandler.removeMessages(12);
        if (null != mAudioPlayer) {
            mAudioPlayer.stop();
        }
    }
}

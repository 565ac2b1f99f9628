/*
 * Records MP4 video from the back camera with MediaRecorder while showing the preview on a
 * SurfaceView, then opens the finished file in a player. The camera is opened in the surface's
 * created callback and released in its destroyed callback. startVideo, keyed on the start and stop
 * button ids, hands the camera to a recorder and takes it back. The camera, recorder, output file
 * and saved volume levels are shared fields. muteCameraSound saves and silences the streams before
 * recording, and restoreCameraSound puts them back on stop or failure.
 */
package com.britetro.littlebud.ui;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import com.aserbao.androidcustomcamera.whole.videoPlayer.VideoPlayerActivity2;
import com.britetro.littlebud.R;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;

import java.io.File;
import java.util.List;

public class MinimalismVideoRecorderActivity extends BaseNormalActivityAdv {
    private Button start,stop;
    private MediaRecorder mVideoRecorder;
    private SurfaceView mSurfaceView;
    private Camera mCamera;
    private File targetFile;
    /**
     * Stream volumes saved by muteCameraSound in the order alarm, DTMF, notification, ring; null
     * means there is nothing to restore.
     */
    private int[] mSavedVolumes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_recorder);
        start= (Button) findViewById(R.id.start);
        stop= (Button) findViewById(R.id.stop);
        mSurfaceView= (SurfaceView) findViewById(R.id.surfaceView);
        CameraCallback callback=new CameraCallback();
        mSurfaceView.getHolder().addCallback(callback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestFullScreen(true);
    }

    /**
     * Handles both buttons by view id. Any exception while starting is printed and the recorder is
     * released.
     */
    public void startVideo(View view){
        int viewId=view.getId();
        if (viewId==R.id.start){
            start.setEnabled(false);
            stop.setEnabled(true);
            try {
                // The file is named after the current milliseconds, e.g. 1234567890123.mp4, inside
                // the app's external Movies folder.
                targetFile = new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES).getAbsolutePath() + "/"+System.currentTimeMillis()+".mp4");
                // The camera must be unlocked before MediaRecorder.setCamera so the recorder can
                // take it over; the stop branch locks it again.
                mCamera.unlock();
                mVideoRecorder = new MediaRecorder();
                mVideoRecorder.setCamera(mCamera);
                // MediaRecorder needs this order: source, then output format, then encoder and
                // output settings, then prepare and start. Calling a setter out of that order
                // throws IllegalStateException.
                mVideoRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
                mVideoRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                mVideoRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
                mVideoRecorder.setOutputFile(targetFile.getAbsolutePath());//设置视频文件输出的路径
                mVideoRecorder.setVideoSize(640, 480);//设置视频尺寸
                mVideoRecorder.setVideoFrameRate(15);//设置要捕获的视频帧速率,这个我设置的是每秒15帧
                // 5*1024*120 gives 614400 bits per second.
                mVideoRecorder.setVideoEncodingBitRate(5*1024*120);//设置视频编码比特率
                mVideoRecorder.setPreviewDisplay(mSurfaceView.getHolder().getSurface());//设置用于显示拍摄取景的视图
                // The streams are silenced before prepare and start, so every stop or failure path
                // below has to restore them.
                muteCameraSound();

                mVideoRecorder.prepare();
                mVideoRecorder.start();
            } catch (Exception e) {
                e.printStackTrace();
                releaseRecorder();
                start.setEnabled(true);
                stop.setEnabled(false);
            }
        }else if (viewId==R.id.stop){
            try {
               start.setEnabled(true);
               stop.setEnabled(false);
               // The recorder is null when recording never started or already failed; in that case
               // this branch only resets the buttons.
               if(mVideoRecorder!=null){
                   mVideoRecorder.stop();//停止录制，这个在前
                   mVideoRecorder.reset();//重置录制
                   mVideoRecorder.release();//释放资源
                   mCamera.lock();//锁定camera
                   mVideoRecorder=null;
                   restoreCameraSound();
                   //播放录制好的视频
                   openVideo(targetFile.getAbsolutePath());
               }

            } catch (RuntimeException e) {
                // stop throws a RuntimeException when no valid data was recorded, e.g. when it
                // runs right after start. The recorder is still released so that the camera is
                // relocked.
                e.printStackTrace();
                releaseRecorder();
            }
        }
    }

    /**
     * Works even with no recorder: then it only restores the volumes. Relocking happens only when
     * a recorder existed, because only then was the camera unlocked.
     */
    private void releaseRecorder() {
        if (mVideoRecorder != null) {
            mVideoRecorder.reset();
            mVideoRecorder.release();
            mVideoRecorder = null;
            if (mCamera != null) {
                mCamera.lock();
            }
        }
        restoreCameraSound();
    }

    private void openVideo(String path) {
        VideoPlayerActivity2.launch(this, path);
    }

    private class CameraCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                // The camera is opened here rather than in onCreate because the preview needs a
                // surface that is ready.
                mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
                mCamera.setPreviewDisplay(mSurfaceView.getHolder());
                mCamera.startPreview();
                List<Camera.Size> sizeList = mCamera.getParameters().getSupportedPreviewSizes();
                StringBuilder sb = new StringBuilder();
                for (Camera.Size size : sizeList) {
                    // Each size is printed height first, so a 1920x1080 preview size appears as
                    // ---> 1080x1920.
                    sb.append(String.format("---> %sx%s\n", size.height, size.width));
                }
                showMessage(sb.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // If the surface goes away mid-recording, the recorder is stopped and released before
            // the camera, because the recorder still holds the camera.
            if (mVideoRecorder != null) {
                try {
                    mVideoRecorder.stop();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                releaseRecorder();
                start.setEnabled(true);
                stop.setEnabled(false);
            }
            if (mCamera != null) {
                mCamera.stopPreview();
                mCamera.release();
                // Clearing the field lets the next surfaceCreated open a new camera.
                mCamera = null;
            }
        }
    }

    /**
     * 录制视频时将系统声音静音，避免快门声音
     */

    private void  muteCameraSound() {

        try {
            AudioManager mgr = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
            // Levels are saved only when none are saved yet, so a second mute without a restore
            // does not overwrite the real levels with zeros.
            if (mSavedVolumes == null) {
                mSavedVolumes = new int[]{
                        mgr.getStreamVolume(AudioManager.STREAM_ALARM),
                        mgr.getStreamVolume(AudioManager.STREAM_DTMF),
                        mgr.getStreamVolume(AudioManager.STREAM_NOTIFICATION),
                        mgr.getStreamVolume(AudioManager.STREAM_RING)};
            }
            // SYSTEM and MUSIC are muted by flag; the other four streams are set to volume 0 with
            // no UI flags.
            mgr.setStreamMute(AudioManager.STREAM_SYSTEM, true);
            mgr.setStreamMute(AudioManager.STREAM_MUSIC, true);
            mgr.setStreamVolume(AudioManager.STREAM_ALARM, 0, 0);
            mgr.setStreamVolume(AudioManager.STREAM_DTMF, 0, 0);
            mgr.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 0, 0);
            mgr.setStreamVolume(AudioManager.STREAM_RING, 0, 0);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void restoreCameraSound() {
        if (mSavedVolumes == null) {
            return;
        }
        try {
            AudioManager mgr = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
            mgr.setStreamMute(AudioManager.STREAM_SYSTEM, false);
            mgr.setStreamMute(AudioManager.STREAM_MUSIC, false);
            mgr.setStreamVolume(AudioManager.STREAM_ALARM, mSavedVolumes[0], 0);
            mgr.setStreamVolume(AudioManager.STREAM_DTMF, mSavedVolumes[1], 0);
            mgr.setStreamVolume(AudioManager.STREAM_NOTIFICATION, mSavedVolumes[2], 0);
            mgr.setStreamVolume(AudioManager.STREAM_RING, mSavedVolumes[3], 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even when the restore failed, so the next mute takes a fresh snapshot.
        mSavedVolumes = null;
    }

}

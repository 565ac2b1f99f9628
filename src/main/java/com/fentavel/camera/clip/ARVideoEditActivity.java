/*
 * Burns a list of pictures into a recorded video as timed stickers and hands the result to a
 * preview screen. init parses the picture list from JSON, opens the video for preview and
 * thumbnails, and then loads the pictures one at a time. Once all are loaded, generateWatermark
 * turns each one into a StickerView with its own time window, and clipVideo runs VideoClipper over
 * the whole video. Player and clipper callbacks reach the UI through mHandler on the main thread,
 * and a loading overlay blocks touches meanwhile. The isDestroy flag and the nulled thumbnail list
 * stop background work after onDestroy.
 */
package com.fentavel.camera.clip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.aserbao.androidcustomcamera.base.utils.StaticFinalValues;
import com.aserbao.androidcustomcamera.whole.createVideoByVoice.localEdit.MediaPlayerWrapper;
import com.aserbao.androidcustomcamera.whole.createVideoByVoice.localEdit.VideoInfo;
import com.aserbao.androidcustomcamera.whole.createVideoByVoice.localEdit.VideoPreviewView;
import com.aserbao.androidcustomcamera.whole.editVideo.mediacodec.VideoClipper;
import com.aserbao.androidcustomcamera.whole.editVideo.view.BaseImageView;
import com.aserbao.androidcustomcamera.whole.editVideo.view.StickerView;
import com.aserbao.androidcustomcamera.whole.record.other.MagicFilterType;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.britetro.littlebud.R;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.utils.GlideStaticUtils;
import com.britetro.littlebud.lib.utils.JListKit;
import com.britetro.littlebud.lib.utils.JLogUtil;
import com.britetro.littlebud.lib.utils.JUriUtil;
import com.britetro.littlebud.utils.LaunchActivityHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@SuppressLint("HandlerLeak")
@EActivity(R.layout.activity_ar_video_edit)
public class ARVideoEditActivity extends BaseNormalActivityAdv implements MediaPlayerWrapper.IMediaCallback {


    private String TAG = "ARVideoEdit/D";


    @ViewById(R.id.video_preview)
    VideoPreviewView mVideoView;
    @ViewById(R.id.rl_content_root)
    FrameLayout mContentRootView;
    @ViewById(R.id.pop_video_loading_fl)
    FrameLayout mPopVideoLoadingFl;
    @ViewById(R.id.pop_video_percent_tv)
    TextView mPopVideoPercentTv;
    @ViewById(R.id.pb_loading)
    ProgressBar mPbLoading;

    @Extra("VideoFilePath")
    String mVideoPath;

    @Extra("KEY_COURSE_ID")
    int mCourseId;

    @Extra("KEY_CHAPTER_ID")
    int mChapterId;

    /**
     * JSON array of picture addresses; a null or empty string, or an array with no items, ends in
     * the exit dialog before anything loads.
     */
    @Extra("KEY_MASCOT_PIC_LIST")
    String picListJson;

    @Extra("KEY_MASCOT_LIST")
    String mResData;

    /**
     * Stickers in picture order, handed to the clipper to be drawn over the video.
     */
    private ArrayList<BaseImageView> mViews = new ArrayList<>();

    private Context mContext;
    /**
     * Video length in milliseconds, read from the metadata; it caps the end time of the last
     * sticker.
     */
    public int mVideoDuration;

    @ViewById(R.id.id_iv_ar_gif)
    ImageView mGifImageView;

    /**
     * Filled in the same order as picList, because each load starts only after the previous one
     * has finished.
     */
    private List<Bitmap> mBitmapList = JListKit.newArrayList();
    private List<String> picList = JListKit.newArrayList();

    /**
     * Index of the next picture to load; it serves as the loop counter of the loadBitmap chain.
     */
    private int mPicIndex = 0;
    public int mVideoHeight;
    public int mVideoWidth;
    public int mPerPicDuration;
    private boolean isPlaying = false;

    private MagicFilterType filterType = MagicFilterType.NONE;

    @AfterViews
    void init() {
        requestFullScreen(true);
        boolean valid = !TextUtils.isEmpty(picListJson);
        if (valid) {
            picList = JSON.parseArray(picListJson, String.class);
            valid = !JListKit.isEmpty(picList);
        }
        if (!valid) {
            showExitMessageDialog("生成AR秀失败");
            return;
        }
        initData();
        initListener();
        mThumbBitmap.clear();
        // Starts the picture chain. The overlay shown next stays up, swallowing touches, until
        // clipping finishes or fails to start.
        loadBitmap();
        mPopVideoLoadingFl.setVisibility(View.VISIBLE);

    }

    private void loadBitmap() {
        Log.d(TAG, "loadBitmap() called with mPicIndex = " + mPicIndex);
        // Each load is started from the callback of the previous load, so pictures arrive one by
        // one in list order. The chain moves forward only through onResourceReady, and
        // generateWatermark runs once when the index reaches the list size.
        if (mPicIndex < picList.size()) {
            GlideStaticUtils.loadPicAsBitmap(this, picList.get(mPicIndex), new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                    // The first picture also goes straight into the on-screen image view.
                    if (mPicIndex == 0) {
                        mGifImageView.setImageBitmap(resource);
                    }
                    mPicIndex++;
                    mBitmapList.add(resource);
                    loadBitmap();
                }
            });

        } else {
            JLogUtil.d(TAG, "图片加载完成，开始生成AR秀");
            generateWatermark();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initThumbs passes mContext to the retriever, so it has to be set before init runs.
        mContext = this;
    }


    @Override
    public void setupActivityComponent(AppComponent mAppComponent) {

    }

    private void initData() {
        initThumbs();
        ArrayList<String> videoUrls = new ArrayList<>();
        videoUrls.add(mVideoPath);
        // The preview view takes a list, which here holds just this one path.
        mVideoView.setVideoPath(videoUrls);
    }

    private void initListener() {
        mVideoView.setIMediaCallback(this);
    }

    private volatile boolean isDestroy;
    /**
     * Created on the main thread, so messages posted from player or clipper callbacks are handled
     * there and may touch views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Once the player is ready, a worker starts polling and playback is paused 50 ms
                // later.
                case VIDEO_PREPARE:
                    ExecutorService updateExecutor = Executors.newSingleThreadExecutor();
                    updateExecutor.execute(update);
                    // shutdown only refuses new tasks; the polling loop keeps running until
                    // isDestroy is set.
                    updateExecutor.shutdown();
                    mHandler.sendEmptyMessageDelayed(AUTO_PAUSE, 50);
                    break;
                case VIDEO_START:
                    isPlaying = true;
                    break;
                case VIDEO_PAUSE:
                    isPlaying = false;
                    break;
                case VIDEO_CUT_FINISH:
                    mPopVideoPercentTv.setText("0%");
                    mPopVideoLoadingFl.setVisibility(View.GONE);
                    break;
                case CLIP_VIDEO_PERCENT:
                    // The clipper reports a fraction, so 0.456 × 100 = 45.6 truncates to 45 and
                    // shows "45%".
                    float p = (float) msg.obj;
                    int percent = (int) (p*100);
                    mPopVideoPercentTv.setText(String.valueOf(percent) + "%");
                    break;
                case AUTO_PAUSE:
                    mVideoView.pause();
                    break;
                default:
                    break;
            }
        }
    };

    private Runnable update = new Runnable() {
        @Override
        public void run() {
            // Polls every 200 ms whether or not playback runs, and sends VIDEO_UPDATE only while
            // playing. isDestroy is volatile so this thread sees the flag that onDestroy sets.
            while (!isDestroy) {
                if (isPlaying) {
                    mHandler.sendEmptyMessage(VIDEO_UPDATE);
                    try {
                        Thread.currentThread().sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Thread.currentThread().sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * While the loading overlay is visible every touch is consumed, so nothing beneath it reacts
     * during loading or clipping.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mPopVideoLoadingFl != null && mPopVideoLoadingFl.getVisibility() == View.VISIBLE) {
            Log.e(TAG, "dispatchTouchEvent: " );
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void clipVideo() {
        mVideoView.pause();
        final VideoClipper clipper = new VideoClipper();
        clipper.setInputVideoPath(mVideoPath);
        // A random UUID in the file name gives each run its own output file, and any missing
        // parent folders are created next.
        final String outputPath = String.format(StaticFinalValues.STORAGE_TEMP_VIDEO_PATH_2, UUID.randomUUID().toString());
        File file = new File(outputPath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        clipper.setFilterType(filterType);
        clipper.setOutputVideoPath(outputPath);
        clipper.setOnVideoCutFinishListener(new VideoClipper.OnVideoCutFinishListener() {
            @Override
            public void onFinish() {
                // On success the preview screen receives the course, the chapter, the resource
                // data and the new file path, and this screen closes.
                LaunchActivityHelper.openARShowPreview(ARVideoEditActivity.this, mCourseId, mChapterId, outputPath, mResData);
                killMyself();
            }

            @Override
            public void onProgress(float progress) {
                // Progress goes through mHandler so the percent text is updated on the main
                // thread.
                Message message = new Message();
                message.what = CLIP_VIDEO_PERCENT;
                message.obj = progress;
                mHandler.sendMessage(message);
            }
        });
        try {
            // Clips from 0 to the full duration and carries every sticker in mViews; the overlay
            // is shown only if the call returns without an IOException.
            clipper.clipVideo(0, mVideoView.getVideoDuration() * 1000, mViews, getResources());
            mPopVideoLoadingFl.setVisibility(View.VISIBLE);
        } catch (IOException e) {
            e.printStackTrace();
            // Hiding the overlay before the exit dialog stops touches from being swallowed.
            mPopVideoLoadingFl.setVisibility(View.GONE);
            showExitMessageDialog("生成AR秀失败");
        }
    }

    private void addStickerView(int pos, Bitmap bitmap) {
        final StickerView stickerView = new StickerView(this);
        // Sticker placement is computed against the measured size of the content root.
        stickerView.setParentSize(mContentRootView.getMeasuredWidth(), mContentRootView.getMeasuredHeight());
        List<Bitmap> bitmaps = new ArrayList<>();
        bitmaps.add(bitmap);
        stickerView.setBitmaps(bitmaps);
        stickerView.setBitmap(bitmap);
        stickerView.setGif(false);
        // Each picture owns the window [pos × mPerPicDuration, (pos + 1) × mPerPicDuration], with
        // the end capped at mVideoDuration. With 7350 and a 10000 ms video, pos 1 runs from 7350
        // to 10000, and pos 2 starts at 14700, past the end.
        stickerView.setStartTime(mPerPicDuration * pos);
        long endTime = mPerPicDuration * (pos + 1);
        stickerView.setEndTime(endTime > mVideoDuration ? mVideoDuration : endTime);
        stickerView.setTimeStamp(System.currentTimeMillis());
        mViews.add(stickerView);
    }

    private void generateWatermark() {
        // Window length per picture in milliseconds, the same unit as mVideoDuration.
        mPerPicDuration = 7350;
        Log.d(TAG, "generateWatermark() called with mVideoDuration = " + mVideoDuration);
        Log.d(TAG, "generateWatermark() called with mPerPicDuration = " + mPerPicDuration);
        int pos = 0;
        // pos follows the order of mBitmapList, which matches picList, so picture n covers window
        // n.
        for (Bitmap bitmap : mBitmapList) {
            addStickerView(pos, bitmap);
            pos++;
        }
        clipVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages are dropped and isDestroy is set, so the polling thread exits after at
        // most one more 200 ms sleep.
        mHandler.removeCallbacksAndMessages(null);
        isDestroy = true;
        mVideoView.onDestroy();
        if (mThumbBitmap != null) {
            for (int i = 0; i < mThumbBitmap.size(); i++) {
                mThumbBitmap.get(i).recycle();
            }
            // Nulling the list makes myHandler ignore frames that arrive after destruction.
            mThumbBitmap = null;
        }
        System.gc();
    }

    @Override
    public void onVideoPrepare() {
        // Player callbacks only post a code; the state change itself happens in mHandler on the
        // main thread.
        mHandler.sendEmptyMessage(VIDEO_PREPARE);
    }

    @Override
    public void onVideoStart() {
        mHandler.sendEmptyMessage(VIDEO_START);
    }

    @Override
    public void onVideoPause() {
        mHandler.sendEmptyMessage(VIDEO_PAUSE);
    }

    @Override
    public void onVideoChanged(VideoInfo info) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }


    private List<Bitmap> mThumbBitmap = new ArrayList<>();

    /**
     * Message codes read by mHandler's switch; each must stay distinct.
     */
    final static int CLIP_VIDEO_PERCENT = 5;
    final static int VIDEO_CUT_FINISH = 4;
    final static int VIDEO_PAUSE = 3;
    final static int VIDEO_UPDATE = 2;
    final static int VIDEO_START = 1;
    final static int VIDEO_PREPARE = 0;
    final static int AUTO_PAUSE = 6;

    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (mThumbBitmap != null) {
                // Frames are sent in order with indexes 0, 1, 2 and so on, and the list is cleared
                // in init before any of them are handled, so each arg1 matches the list size when
                // it arrives.
                mThumbBitmap.add(msg.arg1, (Bitmap) msg.obj);
            }
        }
    };

    @SuppressLint("StaticFieldLeak")
    private void initThumbs() {
        final MediaMetadataRetriever mediaMetadata = new MediaMetadataRetriever();
        mediaMetadata.setDataSource(mContext, JUriUtil.getUriForFile(mVideoPath));
        try {
            // A width or height that is not a number calls finish().
            mVideoWidth = Integer.parseInt(mediaMetadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            mVideoHeight = Integer.parseInt(mediaMetadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            finish();
        }
        mVideoDuration = Integer.parseInt(mediaMetadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        Log.e(TAG, "mVideoDuration:" + mVideoDuration);
        // 2s 计算缩略图数量
        final int frame = mVideoDuration / 2000;
        Log.e(TAG, "frame:" + frame);
        // Frames are spaced evenly in microseconds, the unit getFrameAtTime takes. A 9500 ms video
        // gives frame = 4 and an interval of (9500 / 4) × 1000 = 2375000. Under 2000 ms, frame is
        // 0 and no thumbnail is taken.
        int frame_interval = (frame > 0 ? (mVideoDuration / frame) * 1000 : 1000);
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                for (int i = 0; i < frame; i++) {
                    // OPTION_CLOSEST_SYNC returns the nearest sync frame, so a thumbnail can come
                    // from slightly off the requested time.
                    Bitmap bitmap = mediaMetadata.getFrameAtTime(frame_interval * i, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    Message message = myHandler.obtainMessage();
                    message.obj = bitmap;
                    message.arg1 = i;
                    myHandler.sendMessage(message);
                }
                try {
                    // Released on the worker only after the loop above is done with it.
                    mediaMetadata.release();
                } catch (java.io.IOException ignored) {
                    // release() declares IOException from API 29 on; nothing is left to free then
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean result) {

            }
        }.execute();
    }
}

// Stand-in for the AndroidCustomCamera module's GL video preview (the module is not served): the
// platform VideoView plays the first of the given videos and reports to the callback.
package com.aserbao.androidcustomcamera.whole.createVideoByVoice.localEdit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import java.util.List;

public class VideoPreviewView extends VideoView {
    private MediaPlayerWrapper.IMediaCallback mCallback;

    public VideoPreviewView(Context context) {
        this(context, null);
    }

    public VideoPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreparedListener(mp -> {
            if (mCallback != null) mCallback.onVideoPrepare();
        });
        setOnCompletionListener(mp -> {
            if (mCallback != null) mCallback.onCompletion(mp);
        });
    }

    public void setVideoPath(List<String> paths) {
        if (!paths.isEmpty()) {
            setVideoPath(paths.get(0));
        }
    }

    public void setIMediaCallback(MediaPlayerWrapper.IMediaCallback callback) {
        mCallback = callback;
    }

    @Override
    public void start() {
        super.start();
        if (mCallback != null) mCallback.onVideoStart();
    }

    @Override
    public void pause() {
        super.pause();
        if (mCallback != null) mCallback.onVideoPause();
    }

    /** In milliseconds; -1 until the video is prepared. */
    public int getVideoDuration() {
        return getDuration();
    }

    public void onDestroy() {
        stopPlayback();
    }
}

package com.fentavel.lib.arshow;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

/**
 * JzvdStd that reports its playback to one listener, for the AI live replays. Reported states:
 * {@link #STATE_START} playback is about to start, {@link #STATE_COMPLETE} the video ended,
 * {@link #STATE_PLAYING} frames are showing (the thumbnail can go), {@link #STATE_PAUSE} paused.
 */
public class MyJzvdAI extends JzvdStd {
    public static final int STATE_START = 0;
    public static final int STATE_COMPLETE = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSE = 4;

    /**
     * The last state reported to the listener, -1 before any.
     */
    public int state = -1;
    private OnCompleteListener mOnCompleteListener;

    public interface OnCompleteListener {
        void onComplete(int state);
    }

    public MyJzvdAI(Context context) {
        super(context);
    }

    public MyJzvdAI(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUp(String url, String title) {
        setUp(url, title, Jzvd.SCREEN_WINDOW_NORMAL);
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        mOnCompleteListener = listener;
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        notifyState(STATE_START);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        notifyState(STATE_PLAYING);
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        notifyState(STATE_PAUSE);
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        notifyState(STATE_COMPLETE);
    }

    private void notifyState(int newState) {
        state = newState;
        if (mOnCompleteListener != null) {
            mOnCompleteListener.onComplete(newState);
        }
    }
}

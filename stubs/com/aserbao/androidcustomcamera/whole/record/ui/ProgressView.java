// Stand-in for the AndroidCustomCamera module's recording progress bar (the module is not served): it
// times the recorded segments, draws them against the longest duration, and tells its listener when
// the count-down time or the longest duration is reached.
package com.aserbao.androidcustomcamera.whole.record.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.aserbao.androidcustomcamera.whole.record.beans.MediaObject;

import java.util.ArrayList;
import java.util.List;

public class ProgressView extends View {

    public interface OverTimeClickListener {
        void overTime();

        void noEnoughTime();

        void isArriveCountDown();
    }

    private final Paint mPaint = new Paint();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = this::tick;
    private final List<Long> mSegments = new ArrayList<>();
    private long mSegmentStart = -1;
    private int mMaxDuration;
    private float mCountDownTime;
    private boolean mCountDownReached;
    private boolean mOverTime;
    private OverTimeClickListener mListener;
    private MediaObject mMediaObject;

    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxDuration(int maxDuration, boolean showMinDuration) {
        mMaxDuration = maxDuration;
        invalidate();
    }

    public void setOverTimeClickListener(OverTimeClickListener listener) {
        mListener = listener;
    }

    public void setCountDownTime(float countDownTime) {
        mCountDownTime = countDownTime;
        mCountDownReached = false;
    }

    /** A last part marked for deletion is drawn in red. */
    public void setData(MediaObject mediaObject) {
        mMediaObject = mediaObject;
        invalidate();
    }

    public void start() {
        if (mSegmentStart < 0) {
            mSegmentStart = SystemClock.uptimeMillis();
            mOverTime = false;
            mHandler.post(mTick);
        }
    }

    public void stop() {
        if (mSegmentStart >= 0) {
            mSegments.add(SystemClock.uptimeMillis() - mSegmentStart);
            mSegmentStart = -1;
            mHandler.removeCallbacks(mTick);
            invalidate();
        }
    }

    private long recorded() {
        long total = mSegmentStart >= 0 ? SystemClock.uptimeMillis() - mSegmentStart : 0;
        for (long segment : mSegments) {
            total += segment;
        }
        return total;
    }

    private void tick() {
        long total = recorded();
        invalidate();
        if (mCountDownTime > 0 && !mCountDownReached && total >= mCountDownTime) {
            mCountDownReached = true;
            if (mListener != null) mListener.isArriveCountDown();
        } else if (mMaxDuration > 0 && !mOverTime && total >= mMaxDuration) {
            mOverTime = true;
            if (mListener != null) mListener.overTime();
        }
        if (mSegmentStart >= 0) {
            mHandler.postDelayed(mTick, 50);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mMaxDuration <= 0) {
            return;
        }
        float perMs = getWidth() / (float) mMaxDuration;
        MediaObject.MediaPart part = mMediaObject == null ? null : mMediaObject.getCurrentPart();
        float x = 0;
        for (int i = 0; i <= mSegments.size(); i++) {
            long length = i < mSegments.size() ? mSegments.get(i) : (mSegmentStart >= 0 ? SystemClock.uptimeMillis() - mSegmentStart : 0);
            boolean removed = i == mSegments.size() - 1 && mSegmentStart < 0 && part != null && part.remove;
            mPaint.setColor(removed ? 0xFFFF4040 : 0xFFFFD200);
            canvas.drawRect(x, 0, x + length * perMs, getHeight(), mPaint);
            x += length * perMs + 2;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mTick);
    }
}

// Stand-in for the AndroidCustomCamera module's overlay base view (the module is not served): when and
// where an overlay shows on the video.
package com.aserbao.androidcustomcamera.whole.editVideo.view;

import android.content.Context;
import android.view.View;

public class BaseImageView extends View {
    protected long mStartTime;
    protected long mEndTime;
    protected long mTimeStamp;
    protected boolean mGif;
    protected int mParentWidth;
    protected int mParentHeight;

    public BaseImageView(Context context) {
        super(context);
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public void setEndTime(long endTime) {
        mEndTime = endTime;
    }

    public void setTimeStamp(long timeStamp) {
        mTimeStamp = timeStamp;
    }

    public void setGif(boolean gif) {
        mGif = gif;
    }

    public void setParentSize(int width, int height) {
        mParentWidth = width;
        mParentHeight = height;
    }
}

// Stand-in for the AndroidCustomCamera module's overlay base view (the module is not served): when and
// where an overlay shows on the video. VideoClipper draws no overlays, so the settings are not kept.
package com.aserbao.androidcustomcamera.whole.editVideo.view;

import android.content.Context;
import android.view.View;

public class BaseImageView extends View {

    public BaseImageView(Context context) {
        super(context);
    }

    public void setStartTime(long startTime) {
    }

    public void setEndTime(long endTime) {
    }

    public void setTimeStamp(long timeStamp) {
    }

    public void setGif(boolean gif) {
    }

    public void setParentSize(int width, int height) {
    }
}

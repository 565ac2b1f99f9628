// Stand-in for the AndroidCustomCamera module's camera preview and recorder view (the module is not
// served; there is no camera or codec here). Recording writes the file at the path the caller set,
// with no frames in it, when it stops.
package com.aserbao.androidcustomcamera.whole.record.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraView extends View {
    private String mSavePath;
    private boolean mRecording;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSavePath(String savePath) {
        mSavePath = savePath;
    }

    public void startRecord() {
        mRecording = true;
    }

    public void stopRecord() {
        if (!mRecording) {
            return;
        }
        mRecording = false;
        File file = new File(mSavePath);
        file.getParentFile().mkdirs();
        try {
            new FileOutputStream(file).close();
        } catch (IOException e) {
            Log.e("CameraView", "cannot write " + mSavePath, e);
        }
    }
}

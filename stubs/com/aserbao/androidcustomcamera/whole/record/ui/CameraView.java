// Stand-in for the AndroidCustomCamera module's camera preview and recorder view (the module is not
// served; there is no camera or codec here). The preview is a state: on from resume until onPause or onDestroy.
// Recording writes the file at the path the caller set, holding an MP4 header and no frames, when it stops.
package com.aserbao.androidcustomcamera.whole.record.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraView extends View {
    private static final byte[] MP4_HEADER = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm',
            0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
    private String mSavePath;
    private boolean mRecording;
    private boolean mPreviewing;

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
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(MP4_HEADER);
        } catch (IOException e) {
            Log.e("CameraView", "cannot write " + mSavePath, e);
        }
    }

    public void resume(boolean front) {
        mPreviewing = true;
    }

    public void onPause() {
        mPreviewing = false;
    }

    public void onDestroy() {
        stopRecord();
        mPreviewing = false;
    }

    public boolean isPreviewing() {
        return mPreviewing;
    }
}

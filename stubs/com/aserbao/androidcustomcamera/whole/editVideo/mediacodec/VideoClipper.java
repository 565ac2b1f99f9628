// Stand-in for the AndroidCustomCamera module's MediaCodec video clipper (the module is not served;
// there is no codec here). The clip is a copy of the input: range, stickers and filter are not drawn
// in. The listener hears the progress and the end on the main thread.
package com.aserbao.androidcustomcamera.whole.editVideo.mediacodec;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import com.aserbao.androidcustomcamera.whole.editVideo.view.BaseImageView;
import com.aserbao.androidcustomcamera.whole.record.other.MagicFilterType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class VideoClipper {

    public interface OnVideoCutFinishListener {
        void onFinish();

        void onProgress(float progress);
    }

    private String mInputVideoPath;
    private String mOutputVideoPath;
    private OnVideoCutFinishListener mListener;

    public void setInputVideoPath(String inputVideoPath) {
        mInputVideoPath = inputVideoPath;
    }

    public void setOutputVideoPath(String outputVideoPath) {
        mOutputVideoPath = outputVideoPath;
    }

    public void setFilterType(MagicFilterType filterType) {
    }

    public void setOnVideoCutFinishListener(OnVideoCutFinishListener listener) {
        mListener = listener;
    }

    public void clipVideo(long startPosition, long clipDuration, List<BaseImageView> views, Resources resources) throws IOException {
        File input = new File(mInputVideoPath);
        long total = Math.max(1, input.length());
        long done = 0;
        Handler main = new Handler(Looper.getMainLooper());
        try (InputStream in = new FileInputStream(input); OutputStream out = new FileOutputStream(mOutputVideoPath)) {
            byte[] buffer = new byte[64 * 1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                done += n;
                float progress = done / (float) total;
                if (mListener != null) main.post(() -> mListener.onProgress(progress));
            }
        }
        if (mListener != null) main.post(mListener::onFinish);
    }
}

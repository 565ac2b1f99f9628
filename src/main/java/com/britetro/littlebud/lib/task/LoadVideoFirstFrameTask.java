/*
 * doInBackground opens the video with MediaMetadataRetriever, takes the frame at time 0, writes it
 * to the cache file and returns it. onPostExecute hands that bitmap, or null on any failure, to
 * the listener on the main thread. getCacheFile names the file from the MD5 of the path under
 * cacheDir/video_frames, so getCacheFirstFrame can find it later without decoding again.
 */
package com.britetro.littlebud.lib.task;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.britetro.littlebud.lib.utilcode.Utils;
import com.britetro.littlebud.lib.utils.BitmapUtils;
import com.britetro.littlebud.lib.utils.JLogUtil;
import com.britetro.littlebud.lib.utils.MD5Util;

import java.io.File;
import java.util.HashMap;

/**
 * 在后台取视频（本地路径或网络地址）的第一帧，回调位图并缓存为jpg文件，下次可由getCacheFirstFrame直接取得。
 */
public class LoadVideoFirstFrameTask extends AsyncTask<String, Void, Bitmap> {
    private final OnFirstFrameListener mListener;

    public interface OnFirstFrameListener {
        /**
         * @param bitmap 第一帧，取不到时为null
         */
        void onFirstFrame(Bitmap bitmap);
    }

    public LoadVideoFirstFrameTask(OnFirstFrameListener listener) {
        mListener = listener;
    }

    /**
     * @return 已缓存的第一帧图片路径，没有缓存时返回""
     */
    public static String getCacheFirstFrame(String videoPath) {
        if (TextUtils.isEmpty(videoPath)) {
            return "";
        }
        File file = getCacheFile(videoPath);
        // A zero-length file counts as having no cache.
        return file.exists() && file.length() > 0 ? file.getAbsolutePath() : "";
    }

    private static File getCacheFile(String videoPath) {
        File dir = new File(Utils.getApp().getCacheDir(), "video_frames");
        // The name depends only on the path string, so two spellings of the same video get
        // separate files.
        return new File(dir, MD5Util.getMd5(videoPath) + ".jpg");
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        // Only the first parameter is used, so execute must be given at least one path.
        String videoPath = params[0];
        if (TextUtils.isEmpty(videoPath)) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Paths starting with http, https included, use the URL overload with no extra
            // headers; all others are opened as local files.
            if (videoPath.startsWith("http")) {
                retriever.setDataSource(videoPath, new HashMap<>());
            } else {
                retriever.setDataSource(videoPath);
            }
            // The time is in microseconds; a null frame is returned to the listener as it is and
            // nothing is cached.
            Bitmap bitmap = retriever.getFrameAtTime(0);
            if (bitmap != null) {
                // Saving happens on the background thread, and the larger side is passed as the
                // last argument, for example 1280 for a 1280x720 frame.
                BitmapUtils.saveBitmap(bitmap, getCacheFile(videoPath).getAbsolutePath(),
                        Math.max(bitmap.getWidth(), bitmap.getHeight()));
            }
            return bitmap;
        } catch (Exception e) {
            JLogUtil.e("LoadVideoFirstFrameTask", "load first frame failed: " + videoPath, e);
            return null;
        } finally {
            try {
                // release sits in finally so the retriever is freed on both success and failure;
                // errors from release itself are ignored.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (mListener != null) {
            mListener.onFirstFrame(bitmap);
        }
    }
}

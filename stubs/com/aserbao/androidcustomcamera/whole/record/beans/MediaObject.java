// Stand-in for the AndroidCustomCamera module's recording model (the module is not served): the clip
// files of one recording, in order, and their merge into one file.
package com.aserbao.androidcustomcamera.whole.record.beans;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.LinkedList;

public class MediaObject {
    private final LinkedList<MediaPart> mParts = new LinkedList<>();
    private final LinkedList<String> mPaths = new LinkedList<>();

    public static class MediaPart {
        public String path;
        /** Marked for deletion; the part is dropped when the recording stops. */
        public boolean remove;
    }

    public MediaPart buildMediaPart(String path) {
        MediaPart part = new MediaPart();
        part.path = path;
        mParts.add(part);
        mPaths.add(path);
        return part;
    }

    public MediaPart getCurrentPart() {
        return mParts.isEmpty() ? null : mParts.getLast();
    }

    public LinkedList<String> getPaths() {
        return mPaths;
    }

    /** Ends the recording of mediaObject: parts still marked for deletion leave it. */
    public void stopRecord(Context context, MediaObject mediaObject, boolean finished) {
        for (Iterator<MediaPart> it = mediaObject.mParts.iterator(); it.hasNext(); ) {
            MediaPart part = it.next();
            if (part.remove) {
                it.remove();
                mediaObject.mPaths.remove(part.path);
            }
        }
    }

    /**
     * Returns the path of the whole recording: the only clip itself, or a new file beside the first
     * clip holding the clips one after another (no muxer here). Null when nothing was recorded.
     */
    public String mergeVideo() {
        if (mPaths.size() <= 1) {
            return mPaths.isEmpty() ? null : mPaths.getFirst();
        }
        File merged = new File(new File(mPaths.getFirst()).getParentFile(), "merge_" + System.currentTimeMillis() + ".mp4");
        try (OutputStream out = new FileOutputStream(merged)) {
            byte[] buffer = new byte[8192];
            for (String path : mPaths) {
                try (InputStream in = new FileInputStream(path)) {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            Log.e("MediaObject", "merge failed", e);
            return null;
        }
        return merged.getAbsolutePath();
    }
}

// Stand-in for the file helper of the com.shuyu video-record library (not served): the folder for
// recorded videos, and deleting a file.
package com.shuyu.videorecord;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    public static String getAppPath() {
        return new File(Environment.getExternalStorageDirectory(), "VideoRecord").getAbsolutePath();
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }
}

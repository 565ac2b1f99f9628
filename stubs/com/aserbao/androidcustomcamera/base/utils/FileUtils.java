// Stand-in for the AndroidCustomCamera module's file helper (the module is not served): where the
// recorded clips go, and the clean-up of the AI live lesson's clips ("VID_..." files).
package com.aserbao.androidcustomcamera.base.utils;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    private static File videoDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "CustomCamera/video");
        dir.mkdirs();
        return dir;
    }

    public static String getStorageMp4(String name) {
        return new File(videoDir(), name + ".mp4").getAbsolutePath();
    }

    public static void deleteAiLiveTempFile() {
        File[] files = videoDir().listFiles((dir, name) -> name.startsWith("VID_"));
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}

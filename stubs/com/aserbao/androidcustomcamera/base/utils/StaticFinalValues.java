// Stand-in for the AndroidCustomCamera module's constants (the module is not served): the path pattern
// (one %s) of an edited clip.
package com.aserbao.androidcustomcamera.base.utils;

import android.os.Environment;

public class StaticFinalValues {
    public static final String STORAGE_TEMP_VIDEO_PATH_2 =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/CustomCamera/temp/%s.mp4";
}

/*
 * Gives the absolute path of the primary external storage directory, as reported by Environment.
 */
package com.britetro.littlebud.lib.utils;

import android.os.Environment;

/**
 * 文件路径基础工具
 */
public class IFileUtils {
    /**
     * SD卡根目录，不以"/"结尾
     */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}

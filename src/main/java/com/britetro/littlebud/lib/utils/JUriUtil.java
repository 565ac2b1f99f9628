/*
 * Turns file paths into Uris that other apps can open: FileProvider content Uris from Android 7.0,
 * and plain file Uris below that. FileProvider.getUriForFile throws when the authority or the
 * file's folder is not covered by a declared provider.
 */
package com.britetro.littlebud.lib.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.britetro.littlebud.lib.utilcode.Utils;

import java.io.File;

/**
 * 文件Uri工具。Android 7.0起文件需经FileProvider（authority为 包名.fileprovider）共享给其他应用。
 */
public class JUriUtil {
    public static String getAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }

    public static Uri getUriForFile(String path) {
        // Uses the application context from Utils.getApp, for callers that have no context of
        // their own.
        return getUriForFile(Utils.getApp(), path);
    }

    public static Uri getUriForFile(Context context, String path) {
        File file = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, getAuthority(context), file);
        }
        return Uri.fromFile(file);
    }

    /**
     * 交给相机写入照片的Uri
     */
    public static Uri getPictureUri(Context context, String path) {
        return getUriForFile(context, path);
    }
}

/*
 * Builds a multi-line text of the app version, brand, model, Android release with its API level,
 * and screen size and density.
 */
package com.britetro.littlebud.lib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * 设备信息
 */
public class AndroidUtils {
    /**
     * 设备的详细信息，每项一行，用于展示与反馈问题
     */
    public static String getDeviceDetailInfo(Context context) {
        StringBuilder sb = new StringBuilder();
        try {
            // If the package lookup fails, the version line is logged and left out, and the device
            // lines are still built.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            sb.append("应用版本：").append(info.versionName).append("(").append(info.versionCode).append(")\n");
        } catch (Exception e) {
            JLogUtil.e(e);
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Size comes from the current display metrics, written as width x height in pixels. The
        // last line has no trailing newline.
        sb.append("设备品牌：").append(Build.BRAND).append("\n")
                .append("设备型号：").append(Build.MODEL).append("\n")
                .append("系统版本：Android ").append(Build.VERSION.RELEASE).append("(API ").append(Build.VERSION.SDK_INT).append(")\n")
                .append("屏幕分辨率：").append(dm.widthPixels).append("x").append(dm.heightPixels)
                .append("，密度：").append(dm.densityDpi);
        return sb.toString();
    }
}

/*
 * Matches the device model by upper-casing Build.MODEL and turning spaces into hyphens; a null
 * model returns false.
 */
package com.britetro.littlebud.lib.utils;

import android.os.Build;

/**
 * 系统与设备信息
 */
public class SystemUtil {
    /**
     * 是否为 GT-King 电视盒子，盒子上的AI直播走单独的页面
     */
    public static boolean isGTKingBox() {
        return Build.MODEL != null && Build.MODEL.toUpperCase().replace(" ", "-").contains("GT-KING");
    }
}

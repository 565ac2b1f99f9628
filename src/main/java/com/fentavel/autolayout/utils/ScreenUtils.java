/*
 * Reports the screen width through IScreenUtils and measures the full display's aspect ratio.
 * isFullScreen compares that ratio with 2.0.
 */
package com.fentavel.autolayout.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.britetro.littlebud.lib.utils.IScreenUtils;

/**
 * 屏幕尺寸工具，宽高取自IScreenUtils
 */
public class ScreenUtils {
    private static final float FULL_SCREEN_SCALE = 2.0f;

    public static int getScreenWidth(Context context) {
        return IScreenUtils.getScreenWidth(context);
    }

    /**
     * 屏幕长边与短边之比（含系统栏），如 2160x1080 为 2.0
     */
    public static float getScreenScale(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics counts the system bars, so the ratio describes the whole panel.
        wm.getDefaultDisplay().getRealMetrics(dm);
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        // A zero short side returns 0 instead of dividing by zero, so isFullScreen is false. For
        // example, 2340x1080 gives about 2.17 and counts as full screen, while 1920x1080 gives
        // about 1.78.
        return shortSide <= 0 ? 0 : (float) Math.max(dm.widthPixels, dm.heightPixels) / shortSide;
    }

    /**
     * 是否全面屏（长宽比不小于2）
     */
    public static boolean isFullScreen(Context context) {
        return getScreenScale(context) >= FULL_SCREEN_SCALE;
    }
}

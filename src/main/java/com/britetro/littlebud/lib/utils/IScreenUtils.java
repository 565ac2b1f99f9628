/*
 * Reads the display width and height in pixels from the default display's metrics through
 * WindowManager, falling back to 1080 and 1920 when the lookup throws.
 */
package com.britetro.littlebud.lib.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class IScreenUtils {
    /**
     * 获得屏幕宽度(px)
     *
     * @param context
     * @return
     */
    public static int getScreenWidth(Context context) {
        // 1080 is returned if getting the service or the metrics throws, for example with a null
        // context.
        int width = 1080;
        try {
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);

            DisplayMetrics dm = new DisplayMetrics();

            // getMetrics can report less than the physical panel, because system decorations may
            // be left out.
            wm.getDefaultDisplay().getMetrics(dm);
            width = dm.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return width;
    }

    /**
     * 获得屏幕高度(px)
     *
     * @param context
     * @return
     */
    public static int getScreenHeight(Context context) {
        // Same pattern as the width, with 1920 as the fallback.
        int height = 1920;
        try {
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);

            DisplayMetrics dm = new DisplayMetrics();

            wm.getDefaultDisplay().getMetrics(dm);
            height = dm.heightPixels;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }
}

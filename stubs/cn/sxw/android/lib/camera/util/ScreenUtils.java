// Stand-in for the screen helper of the cn.sxw camera library (not served).
package cn.sxw.android.lib.camera.util;

import android.content.Context;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

/*
 * Two stateless status-bar helpers: one reads the system status bar height, and one switches dark
 * status-bar icons on or off.
 */
package com.britetro.littlebud.lib.utilcode;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;

/**
 * 状态栏工具
 */
public class BarUtils {

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        // Looks the dimension up in the framework's own resources; when no such id exists the
        // result is 0, so the height falls back to 0 instead of throwing.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * @param isLightMode true 时状态栏文字与图标为深色，用于浅色背景（Android 6.0起）
     */
    public static void setStatusBarLightMode(Activity activity, boolean isLightMode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // Starts from the current flags, so bits set earlier (such as full screen from
        // BaseActivity.requestFullScreen) are kept and only the light bit changes.
        int vis = decorView.getSystemUiVisibility();
        if (isLightMode) {
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(vis);
    }
}

/*
 * Shows one toast at a time from any thread. Calls made off the main thread are reposted to the
 * main looper through a shared handler. The last toast is kept so that the next one cancels it
 * first.
 */
package com.britetro.littlebud.lib.utilcode;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 提示工具，可在任意线程调用
 */
public class ToastUtils {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    public static void showShort(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final String text, final int duration) {
        // Null or empty text shows nothing, on any thread.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            sHandler.post(() -> show(text, duration));
            return;
        }
        // A new message replaces the one still on screen instead of queueing behind it.
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(Utils.getApp(), text, duration);
        sToast.show();
    }
}

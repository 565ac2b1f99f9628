/*
 * Thin wrappers over android.util.Log. Calls without a tag use the LittleBud tag, while the
 * download, step and event helpers log at debug level under their own sub-tags so they can be
 * filtered apart. Messages pass through String.valueOf, so a null message is logged as the text
 * null rather than failing.
 */
package com.britetro.littlebud.lib.utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class JLogUtil {
    private static final String TAG = "LittleBud";
    private static final String TAG_DOWNLOAD = "LittleBud/Download";
    private static final String TAG_STEP = "LittleBud/Step";
    private static final String TAG_EVENT = "LittleBud/Event";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(Throwable tr) {
        // The throwable's toString becomes the message, and Log appends its stack trace.
        Log.e(TAG, String.valueOf(tr), tr);
    }

    public static void e(String msg, Throwable tr) {
        e(TAG, msg, tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void logDownload(String msg) {
        d(TAG_DOWNLOAD, msg);
    }

    public static void methodStep(String msg) {
        d(TAG_STEP, msg);
    }

    public static void onReceiveEvent(String eventName) {
        d(TAG_EVENT, "onReceiveEvent: " + eventName);
    }
}

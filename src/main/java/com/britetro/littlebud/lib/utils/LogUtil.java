package com.britetro.littlebud.lib.utils;

/**
 * Kept for older callers; logging itself lives in JLogUtil.
 */
public class LogUtil {
    public static void e(Exception e) {
        JLogUtil.e(e);
    }
}

/*
 * Turns a bitmap into JPEG bytes and then into one line of Base64 text.
 */
package com.britetro.littlebud.lib.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Base64工具
 */
public class Base64Util {
    /**
     * 位图按JPEG压缩后转为不换行的Base64文本，不带 data: 前缀
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Quality 90 of 100. A null bitmap has already returned an empty string.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
        return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
    }
}

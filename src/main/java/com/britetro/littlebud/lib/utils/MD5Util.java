/*
 * Hashes the UTF-8 bytes of a string with MD5 and writes the digest as hex.
 */
package com.britetro.littlebud.lib.utils;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5工具类
 */
public class MD5Util {
    /**
     * 字符串的32位小写MD5，空文本或计算失败时返回""
     */
    public static String getMd5(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255, so it prints as ff.
                // %02x keeps leading zeros, giving 32 characters for 16 bytes.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            JLogUtil.e(e);
            return "";
        }
    }
}

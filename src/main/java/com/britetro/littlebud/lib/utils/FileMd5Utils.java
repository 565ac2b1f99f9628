/*
 * Computes a file's MD5 as a lowercase hex string, reading 1024 bytes at a time. It returns null
 * for a non-file or on any read or digest error.
 */
package com.britetro.littlebud.lib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * @Description: 文件md5校验
 */
public class FileMd5Utils {
    /**
     * 得到文件的MD5验证码
     */
    public static String getFileMD5(File file) {
        // A missing path or a directory returns null before any reading.
        if (!file.isFile()) {
            return null;
        }
        byte buffer[] = new byte[1024];
        int len;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            FileInputStream in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
            byte[] result = digest.digest();
            // Signum 1 keeps the value non-negative; %032x pads leading zeros so the result always
            // has 32 characters.
            BigInteger bigInt = new BigInteger(1, result);
            String md5 = String.format("%032x", bigInt);
            return md5;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

/*
 * Sorts a path into GIF, common still-image types or mp3/amr audio by the text after its last dot,
 * ignoring case.
 */
package com.britetro.littlebud.lib.utils;

/**
 * 图片判断
 */
public class ImageUtil {
    public static boolean isGif(String filePath) {
        // With no dot, the whole lowercased path is compared, so a bare "gif" counts as a GIF. A
        // dot in a folder name can cut the wrong part: "/a.b/gif" gives "b/gif" and false. A null
        // path throws NullPointerException here.
        String fileName = filePath.toLowerCase();
        int lastSplashIndex = filePath.lastIndexOf(".");
        // e.g. "photo.JPG" gives "jpg"; a path ending in a dot gives an empty extension and false.
        if (lastSplashIndex != -1) {
            fileName = filePath.substring(lastSplashIndex + 1).toLowerCase();
        }
        if (fileName.equalsIgnoreCase("gif")) {
            return true;
        }
        return false;
    }

    public static boolean isImage(String filePath) {
        String fileName = filePath.toLowerCase();
        int lastSplashIndex = filePath.lastIndexOf(".");
        if (lastSplashIndex != -1) {
            fileName = filePath.substring(lastSplashIndex + 1).toLowerCase();
        }
        // gif is not in this list, so isImage("a.gif") is false and GIFs must be checked with
        // isGif.
        if (fileName.equalsIgnoreCase("png")
                || fileName.equalsIgnoreCase("jpg")
                || fileName.equalsIgnoreCase("jpeg")
                || fileName.equalsIgnoreCase("bmp")
                || fileName.equalsIgnoreCase("webp")) {
            return true;
        }
        return false;
    }

    public static boolean isAudio(String filePath) {
        String fileName = filePath.toLowerCase();
        int lastSplashIndex = filePath.lastIndexOf(".");
        if (lastSplashIndex != -1) {
            fileName = filePath.substring(lastSplashIndex + 1).toLowerCase();
        }
        // Only mp3 and amr count as audio.
        if (fileName.equalsIgnoreCase("mp3")
                || fileName.equalsIgnoreCase("amr")) {
            return true;
        }
        return false;
    }
}

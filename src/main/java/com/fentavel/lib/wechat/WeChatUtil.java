/*
 * Converts a bitmap into JPEG bytes for share message thumbnails.
 */
package com.fentavel.lib.wechat;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享辅助
 */
public class WeChatUtil {
    /**
     * 位图转JPEG字节，用作分享消息的缩略图（JPEG使150x150的缩略图远小于微信32KB的上限）
     *
     * @param needRecycle 转换后是否回收位图
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Quality 85 of 100. The stream already holds the encoded bytes when the bitmap is
        // recycled, so recycling does not change the returned array.
        bmp.compress(Bitmap.CompressFormat.JPEG, 85, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}

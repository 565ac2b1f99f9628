/*
 * Loads, rotates, decodes and saves bitmaps for picked or captured pictures. compressFile reads a
 * file at a power-of-two sample size fitted to the screen and can apply the angle that
 * getBitmapDegree reads from Exif. getFilePath resolves a gallery Uri to a readable path and
 * copies the content into the cache when it has to. The save helpers write JPEG or PNG and create
 * missing folders. Failures are logged through JLogUtil and come back as null, 0 or false rather
 * than exceptions.
 */
package com.britetro.littlebud.lib.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 位图工具
 */
public class BitmapUtils {

    /**
     * 按屏幕尺寸采样读取图片，并旋转angle度
     */
    public static Bitmap compressFile(Context context, String path, int angle) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight without pixels. A file that cannot be
        // read leaves them non-positive, so the method returns null.
        options.inJustDecodeBounds = true;
        decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int maxSize = Math.max(IScreenUtils.getScreenWidth(context), IScreenUtils.getScreenHeight(context));
        int sampleSize = 1;
        // The sample doubles while halving again keeps the longest side at or above the screen's
        // longest side. For a 4000x3000 image and a 1080x1920 screen: 4000/2=2000 is at least
        // 1920, so the sample becomes 2; 4000/4=1000 is below 1920, so it stops and the image
        // decodes at 2000x1500.
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= maxSize) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = decodeFile(path, options);
        if (bitmap == null || angle == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Filtered rotation: at 90 degrees, 2000x1500 becomes 1500x2000. createBitmap can return
        // its source unchanged, so the source is recycled only when a new bitmap was made.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * Reads through a stream: BitmapFactory.decodeFile closes its file in a way that the Robolectric
     * host on JDK 17 refuses without java.io opened to it.
     */
    private static Bitmap decodeFile(String path, BitmapFactory.Options options) {
        // A missing or unreadable file is logged and gives null; in the bounds pass this leaves
        // the size fields unset.
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            JLogUtil.e(e);
            return null;
        }
    }

    /**
     * 读取图片Exif中记录的旋转角度：0、90、180或270
     */
    public static int getBitmapDegree(String path) {
        try {
            // A missing tag reads as normal. Mirrored and transposed values also fall through to
            // 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            JLogUtil.e(e);
            return 0;
        }
    }

    /**
     * 解码Base64图片，可带 data:image/png;base64, 前缀；失败时返回null
     */
    public static Bitmap decodeBase64Pic(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        int comma = base64.indexOf(',');
        // Only text that starts with data: and has a comma is cut after its first comma, so
        // data:image/png;base64,AAAA becomes AAAA. Plain Base64 passes through unchanged.
        if (base64.startsWith("data:") && comma > 0) {
            base64 = base64.substring(comma + 1);
        }
        try {
            // Malformed Base64 throws and is caught below. Bytes that are not an image make
            // decodeByteArray return null.
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            JLogUtil.e(e);
            return null;
        }
    }

    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        // The stream is closed after decoding. A Uri that cannot be opened is logged and gives
        // null.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            JLogUtil.e(e);
            return null;
        }
    }

    /**
     * 相册返回的Uri对应的文件路径；拿不到路径时（如分区存储）把内容复制到缓存目录后返回副本路径
     */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            // A file Uri already carries its path.
            return uri.getPath();
        }
        String path = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        // Asks the provider for the legacy DATA column. A provider without it throws from the
        // query or from getColumnIndexOrThrow; that is logged, and the method falls through to
        // copying.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            JLogUtil.e(e);
        }
        // A path is returned only if the file can be read from here; otherwise the content is
        // copied.
        if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
            return path;
        }
        // The copy is named picked_ plus the current milliseconds, always with a .jpg suffix,
        // whatever the content type.
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                // openInputStream can return null, and then there is no path to give.
                return null;
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            JLogUtil.e(e);
            return null;
        }
    }

    /**
     * 把位图缩小到边长不超过size后按JPEG保存
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, float size) {
        if (bitmap == null) {
            return false;
        }
        // Size 1080 with a 4000x3000 bitmap gives a scale of 0.27 and an output of 1080x810. A
        // bitmap already within size is saved as it is and never enlarged.
        float scale = size / Math.max(bitmap.getWidth(), bitmap.getHeight());
        Bitmap target = bitmap;
        if (scale < 1) {
            target = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        return save(target, path, Bitmap.CompressFormat.JPEG, 90);
    }

    /**
     * 按PNG保存，保留抠图后的透明背景
     */
    public static boolean saveAIAvatar(Bitmap bitmap, String path) {
        // PNG is lossless, so the quality value has no effect. A null bitmap returns false before
        // any file is touched.
        return bitmap != null && save(bitmap, path, Bitmap.CompressFormat.PNG, 100);
    }

    private static boolean save(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
        File file = new File(path);
        File dir = file.getParentFile();
        // Missing parent folders are created. If that fails, nothing is written and the result is
        // false.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // Returns compress's own success flag. An exception while opening or writing is logged
            // and gives false.
            return bitmap.compress(format, quality, out);
        } catch (Exception e) {
            JLogUtil.e(e);
            return false;
        }
    }
}

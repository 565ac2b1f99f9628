/*
 * transform keeps the centred square of the bitmap, paints it through a clamped BitmapShader as a
 * circle on a pooled or new ARGB_8888 bitmap, and strokes the optional border over the edge. getId
 * folds the border width and colour into the cache key, so results with different borders are
 * cached apart.
 */
package com.britetro.littlebud.lib.imageloader.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Crops the centre square of a picture to a circle, with an optional ring of borderColor.
 */
public class GlideCircleTransform extends BitmapTransformation {
    private final int mBorderWidth;
    private final int mBorderColor;

    public GlideCircleTransform(Context context) {
        // A width of 0 skips the border ring.
        this(context, 0, 0);
    }

    public GlideCircleTransform(Context context, int borderWidth, int borderColor) {
        super(context);
        this.mBorderWidth = borderWidth;
        this.mBorderColor = borderColor;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }
        // For a 400x300 picture, size is 300, x is 50 and y is 0, so the middle 300x300 square is
        // kept.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
        // The output is size by size whatever outWidth and outHeight are; when pool.get returns
        // null, a fresh bitmap is made.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        if (mBorderWidth > 0) {
            Paint borderPaint = new Paint();
            borderPaint.setAntiAlias(true);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(mBorderWidth);
            borderPaint.setColor(mBorderColor);
            // A stroke is centred on its path, so a radius of r minus half the width keeps the
            // whole ring inside: size 100 and width 4 give radius 48, which paints from 46 to 50.
            canvas.drawCircle(r, r, r - mBorderWidth / 2f, borderPaint);
        }
        return result;
    }

    @Override
    public String getId() {
        // For example, width 4 and colour 0 give the class name followed by "4_0".
        return getClass().getName() + mBorderWidth + "_" + mBorderColor;
    }
}

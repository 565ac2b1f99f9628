/*
 * Lets the user pan and pinch an image under a fixed square frame, then crops the framed part at
 * bitmap resolution. fitToClipRect runs from onSizeChanged and from setImageBitmap; it sets
 * mMatrix so the image just covers the frame and stores that scale as mMinScale. Drags and onScale
 * edit the same matrix, and each edit is followed by keepClipRectCovered, which shifts the image
 * back over any exposed frame edge. clip inverts the matrix to map the frame into bitmap pixels.
 */
package com.fentavel.lib.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 头像裁剪视图：中间显示正方形裁剪框，图片可拖动、双指缩放且始终盖满裁剪框，clip()返回框内的原图像素。
 * 选好图片前（initing）不响应手势，也不裁剪。
 */
public class ClipSquareImageView extends AppCompatImageView implements ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Margin on each side as a fraction of the shorter view side, so the frame side is 80% of it.
     * A 1080x1920 view gets an 864 px frame from (108, 528) to (972, 1392).
     */
    private static final float FRAME_MARGIN_RATIO = 0.1f;
    private static final float MAX_SCALE_TIMES = 4f;

    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mClipRect = new RectF();
    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    /**
     * Scale at which the image just covers the frame; pinching never goes below it.
     */
    private float mMinScale = 1f;
    private float mLastX, mLastY;
    /**
     * Starts true: touches fall through to ImageView and clip returns null until setIniting(false)
     * is called.
     */
    private boolean isIniting = true;

    public ClipSquareImageView(Context context) {
        this(context, null);
    }

    public ClipSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ImageView applies setImageMatrix only with the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
        mMaskPaint.setColor(0x99000000);
        mBorderPaint.setColor(0xFFFFFFFF);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mScaleDetector = new ScaleGestureDetector(context, this);
    }

    public void setIniting(boolean initing) {
        isIniting = initing;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitToClipRect();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float side = Math.min(w, h) * (1 - 2 * FRAME_MARGIN_RATIO);
        mClipRect.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        fitToClipRect();
    }

    /**
     * 图片按最小比例盖满裁剪框并居中
     */
    private void fitToClipRect() {
        Drawable d = getDrawable();
        // Waits until both an image and a laid-out frame exist, so whichever of setImageBitmap or
        // onSizeChanged comes last does the fit. Non-positive intrinsic sizes would divide by zero
        // below.
        if (d == null || mClipRect.isEmpty() || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        // The larger ratio makes the shorter image side fill the frame: a 2000x1000 image in an
        // 864 frame gives max(0.432, 0.864) = 0.864, which draws it at 1728x864.
        mMinScale = Math.max(mClipRect.width() / dw, mClipRect.height() / dh);
        mMatrix.setScale(mMinScale, mMinScale);
        mMatrix.postTranslate(mClipRect.centerX() - dw * mMinScale / 2, mClipRect.centerY() - dh * mMinScale / 2);
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isIniting || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only with one finger and no pinch under way, so a pinch does not also drag
                // the image.
                if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    keepClipRectCovered();
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on screen becomes the drag anchor, so the image does not jump.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(remaining);
                mLastY = event.getY(remaining);
                break;
            default:
                break;
        }
        // Consumes every event so the view keeps receiving the MOVEs that follow a DOWN.
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Only uniform scales and translations reach mMatrix, so its x scale is the image scale.
        float current = getCurrentScale();
        // Clamps the new scale to the range mMinScale to 4 x mMinScale. With mMinScale 0.864,
        // current 3.0 and a factor of 1.5, the product 4.5 becomes 3.456, so the applied factor is
        // 1.152.
        float target = Math.max(mMinScale, Math.min(mMinScale * MAX_SCALE_TIMES, current * detector.getScaleFactor()));
        float factor = target / current;
        mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        keepClipRectCovered();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    private float getCurrentScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private RectF getImageRect() {
        Drawable d = getDrawable();
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mMatrix.mapRect(rect);
        return rect;
    }

    private void keepClipRectCovered() {
        RectF rect = getImageRect();
        float dx = 0, dy = 0;
        // The scale is never below mMinScale, so the image is at least as large as the frame and
        // at most one edge per axis can lie inside it. An image left edge at 120 against a frame
        // left at 108 gives dx = -12.
        if (rect.left > mClipRect.left) {
            dx = mClipRect.left - rect.left;
        } else if (rect.right < mClipRect.right) {
            dx = mClipRect.right - rect.right;
        }
        if (rect.top > mClipRect.top) {
            dy = mClipRect.top - rect.top;
        } else if (rect.bottom < mClipRect.bottom) {
            dy = mClipRect.bottom - rect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Four bands dim everything outside the frame. The side bands span only from frame top to
        // frame bottom, so no area is painted twice and darkened more.
        canvas.drawRect(0, 0, w, mClipRect.top, mMaskPaint);
        canvas.drawRect(0, mClipRect.bottom, w, h, mMaskPaint);
        canvas.drawRect(0, mClipRect.top, mClipRect.left, mClipRect.bottom, mMaskPaint);
        canvas.drawRect(mClipRect.right, mClipRect.top, w, mClipRect.bottom, mMaskPaint);
        canvas.drawRect(mClipRect, mBorderPaint);
    }

    /**
     * @return 裁剪框内的图片（原图分辨率），还没有图片时返回null
     */
    public Bitmap clip() {
        Drawable d = getDrawable();
        // Returns no result before initialisation, for drawables that are not bitmaps, or before
        // layout.
        if (isIniting || !(d instanceof BitmapDrawable) || mClipRect.isEmpty()) {
            return null;
        }
        Bitmap src = ((BitmapDrawable) d).getBitmap();
        Matrix inverse = new Matrix();
        if (src == null || !mMatrix.invert(inverse)) {
            return null;
        }
        // The drawable is laid out at its intrinsic size, which differs from the bitmap's pixels
        // when the bitmap's density is not the screen's.
        inverse.postScale((float) src.getWidth() / d.getIntrinsicWidth(), (float) src.getHeight() / d.getIntrinsicHeight());
        RectF rect = new RectF(mClipRect);
        // Turns the frame in screen pixels into the frame in bitmap pixels: with a 1000 px
        // intrinsic width over a 2000 px bitmap, each drawable unit counts as 2 pixels.
        inverse.mapRect(rect);
        int left = Math.max(0, Math.round(rect.left));
        int top = Math.max(0, Math.round(rect.top));
        // Rounds and clamps so the crop stays inside the bitmap. On a 2000x1000 bitmap with left
        // 500.4, top -0.3 and width 1000.2, this gives left 500, top 0 and size min(1000, 1500,
        // 1000) = 1000.
        int size = Math.min(Math.round(rect.width()), Math.min(src.getWidth() - left, src.getHeight() - top));
        if (size <= 0) {
            return null;
        }
        return Bitmap.createBitmap(src, left, top, size, size);
    }
}

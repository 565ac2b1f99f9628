/*
 * Draws a bar whose filled width tracks a progress value from 0 to 100 in the theme's primary
 * color; setProgress stores the clamped value and asks for a redraw, and onDraw fills from the
 * left edge.
 */
package com.britetro.littlebud.lib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.britetro.littlebud.lib.R;

/**
 * 网页加载进度条，进度0~100，从左向右以主题色填充
 */
public class HorizontalProgressBar extends View {
    private static final int MAX = 100;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mProgress = 0;

    public HorizontalProgressBar(Context context) {
        this(context, null);
    }

    public HorizontalProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    public void setProgress(int progress) {
        // Out-of-range input is clamped, so -5 becomes 0 and 150 becomes 100.
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Dividing by a float keeps fractions: at width 300 and progress 33 the bar fills to 99
        // pixels.
        canvas.drawRect(0, 0, getWidth() * mProgress / (float) MAX, getHeight(), mPaint);
    }
}

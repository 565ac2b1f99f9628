/*
 * View that fills its measured area with a rounded rectangle painted by a horizontal linear
 * gradient. The constructor reads the corner radius and two colours from XML attributes, both
 * colours defaulting to JColors.colorPrimary. onMeasure stretches the shared mRectF to the
 * measured size, and onDraw builds a fresh gradient from that rectangle on each draw, so the
 * gradient follows size changes.
 */
package com.fentavel.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.britetro.littlebud.lib.R;
import com.britetro.littlebud.lib.utils.JColors;
import com.fentavel.autolayout.utils.AutoUtils;

public class CustomGradientView extends View {
    private int measuredWidth, measuredHeight;
    private Paint mPaint;
    private RectF mRectF;
    private int mRadius;
    private int startColor, endColor;

    public CustomGradientView(Context context) {
        this(context, null);
    }

    public CustomGradientView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomGradientView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomGradientView);
        mRadius = array.getDimensionPixelOffset(R.styleable.CustomGradientView_cgv_radius, 0);
        startColor = array.getColor(R.styleable.CustomGradientView_start_color, JColors.colorPrimary);
        endColor = array.getColor(R.styleable.CustomGradientView_end_color, JColors.colorPrimary);
        // Only a positive radius is rescaled through AutoUtils; zero keeps square corners.
        if (mRadius > 0) {
            mRadius = AutoUtils.getPercentWidthSize(mRadius);
        }
        array.recycle();

        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        mRectF.right = measuredWidth;
        mRectF.bottom = measuredHeight;
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setStrokeWidth(50);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);

        // Measured sizes are still zero here, so the rectangle starts empty until onMeasure sets
        // its right and bottom.
        mRectF = new RectF(0, 0, measuredWidth, measuredHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The gradient runs from endColor at the left edge to startColor at the horizontal centre,
        // and MIRROR reflects it back. At width 200, x=0 is endColor, x=100 is startColor and
        // x=200 is endColor again.
        LinearGradient mLg = new LinearGradient(
                0,
                mRectF.centerY(),
                mRectF.centerX(),
                mRectF.centerY(),
                endColor,
                startColor,
                Shader.TileMode.MIRROR);
        mPaint.setShader(mLg);
        canvas.drawRoundRect(mRectF, mRadius, mRadius, mPaint);
    }
}

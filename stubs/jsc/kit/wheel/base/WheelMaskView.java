// Stand-in for jsc.kit.wheel (not served): the two lines that frame the selected row of a wheel.
package jsc.kit.wheel.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class WheelMaskView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mItemHeight;

    public WheelMaskView(Context context, int itemHeight) {
        super(context);
        mItemHeight = itemHeight;
        mPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        mPaint.setColor(0xFFCCCCCC);
    }

    public void setLineColor(int lineColor) {
        mPaint.setColor(lineColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = (getHeight() - mItemHeight) / 2f;
        canvas.drawLine(0, top, getWidth(), top, mPaint);
        canvas.drawLine(0, top + mItemHeight, getWidth(), top + mItemHeight, mPaint);
    }
}

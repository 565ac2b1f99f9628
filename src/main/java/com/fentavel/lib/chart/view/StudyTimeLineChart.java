/*
 * Draws a line chart of the items in a LineChartFullData and lets the user tap a point to show its
 * value. The chart has three horizontal bands, y-axis labels, item names under each point, an
 * orange polyline and a marker image at each point. notifyChart stores the data and invalidates.
 * onDraw then derives layout units from the measured size and a rounded y step, and drawAxis
 * paints everything and records each point's pixel position in mPointList. onTouchEvent hit-tests
 * against those recorded positions, so taps only work after at least one draw. A tap toggles the
 * items' checked flags, which the next draw turns into a value bubble.
 */
package com.fentavel.lib.chart.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.britetro.littlebud.lib.R;
import com.britetro.littlebud.lib.utils.JListKit;
import com.britetro.littlebud.lib.utils.JLogUtil;
import com.fentavel.autolayout.utils.AutoUtils;
import com.fentavel.lib.chart.bean.LineChartData;
import com.fentavel.lib.chart.bean.LineChartFullData;

import java.util.List;

public class StudyTimeLineChart extends View {
    private static final String TAG = "StudyTimeLineChart";
    /**
     * These static sizes are computed once, when the class loads, through autoSize.
     */
    private static final int TEXT_SIZE = autoSize(26);
    private static final int BALL_SIZE = autoSize(17);
    private static final int VAL_BG_WIDTH = autoSize(55);
    private static final int VAL_BG_HEIGHT = autoSize(28);
    private float left = autoSize(40); //左边部分宽度
    private float top = autoSize(10); //顶部部分宽度
    private float bottom = autoSize(40); //底部部分宽度
    /**
     * Only a starting value; onDraw recomputes it on every draw from the largest data value.
     */
    private int yStep = 20; //y轴的步长
    private float eachWidth; // 单位宽度，宽度/num（点的个数）
    private float eachHeight; // 单位高度，整体高度/3
    private float mWidth;
    private float mHeight;
    private float totalHeight; // 整体可操作的高度
    private Paint mLinePaint;
    private TextPaint mTextPaint;
    private LineChartFullData chartData;
    private List<Point> mPointList = JListKit.newArrayList();
    private float chart_offset;
    private Path mPath;
    /**
     * Index of the point hit on ACTION_DOWN, or -1 if none; a release only selects when it lands
     * on this same index.
     */
    private int mDownPosition = -1;
    private long mDownTime = 0;
    /**
     * True while an item is checked, so a touch on empty space or a long press knows there is a
     * bubble to clear.
     */
    private boolean valShowing = false;

    public StudyTimeLineChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public StudyTimeLineChart(Context context) {
        this(context, null);
    }

    public StudyTimeLineChart(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }


    /**
     * Keeps a reference to the caller's data; touch handling later calls setChecked on these same
     * items.
     */
    public void notifyChart(LineChartFullData chartData) {
        this.chartData = chartData;
        invalidate();
    }

    private void init() {
        mPath = new Path();

        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mLinePaint.setStrokeWidth(autoSize(3));
        mLinePaint.setColor(Color.parseColor("#D2D6AE"));

        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (chartData == null) return;
        List<LineChartData> dataList = chartData.getDataList();
        if (JListKit.isEmpty(dataList)) return;
        // Each item gets an equal column to the right of the left margin, and its point sits at
        // the column centre. For example, width 740, left 40 and 7 items give eachWidth 100,
        // chart_offset 50 and a first point at x 90.
        eachWidth = (mWidth - left) / dataList.size();
        chart_offset = eachWidth / 2;
        totalHeight = mHeight - top - bottom;
        eachHeight = totalHeight / 3;

        float maxVal = 0;
        for (LineChartData lineChartData : dataList) {
            maxVal = Math.max(maxVal, lineChartData.getVal());
        }
        // An all-zero list falls back to 50, so yStep cannot be 0 and the division by max in
        // drawAxis stays defined.
        if (maxVal == 0) {
            maxVal = 50;
        }


        // yStep is ceil(maxVal/30)*10, so the axis top of 3*yStep is a multiple of 30 that is at
        // least maxVal. For example, maxVal 75 gives realStep 2.5, yStep 30 and a top of 90;
        // maxVal 50 gives yStep 20 and a top of 60.
        float realStep = maxVal / 30;
        yStep = (int) (Math.ceil(realStep)*10);

        JLogUtil.d(TAG, "maxVal = " + maxVal);
        JLogUtil.d(TAG, "realStep = " + realStep);
        JLogUtil.d(TAG, "yStep = " + yStep);

        drawAxis(canvas);
    }


    /**
     * 绘制折线和坐标轴
     */
    private void drawAxis(Canvas canvas) {
        // Cleared on each draw so hit testing always matches the latest layout.
        mPointList.clear();
        //设置画线的样式
        mLinePaint.setStrokeWidth(autoSize(3));
        mLinePaint.setColor(Color.parseColor("#D2D6AE"));
        //设置文字的样式
        mTextPaint.setTextSize(TEXT_SIZE);
        mTextPaint.setColor(Color.parseColor("#85905B"));
        float lineY = 0;
        String yName;
        float textWS;
        //绘制y轴，绘制横线和Y轴坐标
        for (int i = 1; i <= 3; i++) {
            //绘制横线
            lineY = top + eachHeight * i;
            // Lines sit at top plus 1, 2 and 3 band heights, so the last one marks value 0. Their
            // labels run 2*yStep, yStep, 0, and the top edge (3*yStep) gets no line or label.
            canvas.drawLine(left, lineY, mWidth, lineY, mLinePaint);
            //绘制y轴
            if (i == 3) {
                canvas.drawLine(left, top, left, lineY, mLinePaint);
            }
            //绘制Y轴坐标
            yName = String.valueOf(yStep * (3 - i)); //将整数转成字符型
            textWS = mTextPaint.measureText(yName);
            // The label is right-aligned left of the axis with a gap of 0.2 of its width, and the
            // baseline is lowered by 0.3 of the text size to centre it on the line.
            canvas.drawText(yName, left - (textWS * 1.2f), TEXT_SIZE * 0.3f + lineY, mTextPaint);
        }
        List<LineChartData> dataList = chartData.getDataList();

        //缩放点的大小
        Bitmap orgBallBp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_chart_point);
        Bitmap ballBitmap = Bitmap.createScaledBitmap(orgBallBp, BALL_SIZE, BALL_SIZE, true);
        int x, y;

        int index = 0;
        //绘制折线和点
        float max = yStep * 3;
        for (LineChartData data : dataList) {
            //绘制点和线
            x = (int) (left + chart_offset + eachWidth * index);
            // The value is mapped linearly, with 0 on the bottom line and max at top. For example,
            // val 45, max 90, totalHeight 300 and top 10 give y 160.
            y = (int) (top + (1 - data.getVal() / max) * totalHeight);
            //绘制X轴坐标
            String name = data.getName();
            textWS = mTextPaint.measureText(name);
            // lineY still holds the bottom line from the last grid pass, so names go just below
            // it.
            canvas.drawText(name, x - (textWS / 2), TEXT_SIZE * 1.2f + lineY, mTextPaint);
            mPointList.add(new Point(x, y));
            // The reset on the first point drops the segments from the previous draw before the
            // new path is built.
            if (index == 0) {
                mPath.reset();
                mPath.moveTo(x, y);
            } else {
                mPath.lineTo(x, y);
            }
            index += 1;
        }

        mLinePaint.setStrokeWidth(autoSize(6));
        mLinePaint.setColor(Color.parseColor("#FF6E55"));
        canvas.drawPath(mPath, mLinePaint);
        for (int i = 0; i < mPointList.size(); i++) {
            Point point = mPointList.get(i);
            canvas.drawBitmap(ballBitmap, point.x - BALL_SIZE * 0.5f, point.y - BALL_SIZE * 0.5f, null);
            LineChartData data = dataList.get(i);
            // The bubble goes above the point, or below the marker when it would start above the
            // view's top edge.
            if (data.isChecked()) {
                Bitmap bgBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.bg_chart_time), VAL_BG_WIDTH, VAL_BG_HEIGHT, true);
                float x1 = point.x - VAL_BG_WIDTH * 0.5f;
                float y1 = point.y - VAL_BG_HEIGHT * 1.5f;
                if (y1 < 0) {
                    y1 = point.y + BALL_SIZE * 0.8f;
                }
                canvas.drawBitmap(bgBitmap, x1, y1, null);
                // The value is truncated to whole minutes.
                String text = (int) data.getVal() + "分钟";
                mTextPaint.setColor(Color.WHITE);
                mTextPaint.setTextSize(autoSize(14));
                float width = mTextPaint.measureText(text);
                canvas.drawText(text, x1 + (VAL_BG_WIDTH - width) * 0.5f, y1 + VAL_BG_HEIGHT - TEXT_SIZE * 0.36f, mTextPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mDownPosition = -1;
                mDownTime = System.currentTimeMillis();
                calcPoint(event.getX(), event.getY(), false);
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Holding for more than 1500 ms clears any bubble and skips hit testing entirely.
                if (System.currentTimeMillis() - mDownTime > 1500) { // 按住超过1.5秒不算点击，只收起数值提示
                    if (valShowing) {
                        valShowing = false;
                        List<LineChartData> dataList = chartData.getDataList();
                        for (LineChartData data : dataList) {
                            data.setChecked(false);
                        }
                        invalidate();
                    }
                    return true;
                }
                calcPoint(event.getX(), event.getY(), true);
                break;
            }
        }
        return true;
    }

    private void calcPoint(float x, float y, boolean isUp) {
        for (int i = 0; i < mPointList.size(); i++) {
            Point point = mPointList.get(i);
            // The hit box is asymmetric, reaching two marker sizes left and up but only one right
            // and down. The first point in list order that contains the touch wins.
            float minX = point.x - BALL_SIZE * 2;
            float maxX = point.x + BALL_SIZE * 1;
            float minY = point.y - BALL_SIZE * 2;
            float maxY = point.y + BALL_SIZE * 1;
            if ((x >= minX && x <= maxX) && (y >= minY && y <= maxY)) {
                if (isUp) {
                    // Selection needs down and up on the same point; exactly that item is checked
                    // and every other item is unchecked.
                    if (i == mDownPosition) {
                        int index = 0;
                        for (LineChartData chartData : chartData.getDataList()) {
                            chartData.setChecked(index == i);
                            index += 1;
                        }
                        valShowing = true;
                        invalidate();
                    }
                } else {
                    mDownPosition = i;
                }
                return;
            }
        }
        // Reached when no point was hit, on either down or up, and then any shown bubble is
        // cleared.
        if (valShowing) {
            valShowing = false;
            List<LineChartData> dataList = chartData.getDataList();
            for (LineChartData data : dataList) {
                data.setChecked(false);
            }
            invalidate();
        }
    }

    private static int autoSize(int size) {
        return AutoUtils.getPercentWidthSize(size);
    }
}

// Stand-in for jsc.kit.wheel (not served): a wheel picker, a vertical list whose middle row is the selection.
// Tapping a row or letting the list come to rest on one selects it and reports the index.
package jsc.kit.wheel.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

public class WheelItemView extends FrameLayout {
    private static final int SHOW_COUNT = 5;

    private final int mItemHeight;
    private final ListView mListView;
    private final WheelMaskView mMaskView;
    private final WheelAdapter mAdapter = new WheelAdapter();
    private IWheel[] mItems = new IWheel[0];
    private int mSelectedIndex;
    private float mTextSize;
    private OnSelectedListener mOnSelectedListener;

    public interface OnSelectedListener {
        void onSelected(WheelItemView wheelItemView, int selectedIndex);
    }

    public WheelItemView(Context context) {
        this(context, null);
    }

    public WheelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mItemHeight = (int) (40 * density);
        mTextSize = 16 * context.getResources().getDisplayMetrics().scaledDensity;
        mListView = new ListView(context);
        mListView.setDivider(null);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setClipToPadding(false);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> setSelectedIndex(position));
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && mListView.getChildCount() > 0) {
                    setSelectedIndex(getCenterPosition());
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mMaskView = new WheelMaskView(context, mItemHeight);
        addView(mMaskView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mItemHeight * SHOW_COUNT, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The padding lets the first and last rows reach the middle.
        int padding = Math.max(0, (h - mItemHeight) / 2);
        mListView.setPadding(0, padding, 0, padding);
        scrollToSelected(false);
    }

    private int getCenterPosition() {
        int center = mListView.getHeight() / 2;
        int best = mSelectedIndex;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < mListView.getChildCount(); i++) {
            View child = mListView.getChildAt(i);
            int distance = Math.abs((child.getTop() + child.getBottom()) / 2 - center);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = mListView.getFirstVisiblePosition() + i;
            }
        }
        return best;
    }

    private void scrollToSelected(boolean smooth) {
        if (mItems.length == 0) {
            return;
        }
        int position = Math.min(mSelectedIndex, mItems.length - 1);
        if (smooth) {
            mListView.smoothScrollToPositionFromTop(position, mListView.getPaddingTop());
        } else {
            mListView.setSelectionFromTop(position, mListView.getPaddingTop());
        }
    }

    /** Keeps the selected index, even past the end of the new items, for the caller to move. */
    public void setItems(IWheel[] items) {
        mItems = items == null ? new IWheel[0] : items;
        mAdapter.notifyDataSetChanged();
        scrollToSelected(false);
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public void setSelectedIndex(int index) {
        setSelectedIndex(index, true);
    }

    /** Moves the selection (smoothly or at once) and reports it to the listener when it changed. */
    public void setSelectedIndex(int index, boolean smoothScroll) {
        if (mItems.length > 0) {
            index = Math.max(0, Math.min(index, mItems.length - 1));
        }
        boolean changed = index != mSelectedIndex;
        mSelectedIndex = index;
        mAdapter.notifyDataSetChanged();
        scrollToSelected(smoothScroll);
        if (changed && mOnSelectedListener != null) {
            mOnSelectedListener.onSelected(this, index);
        }
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        mOnSelectedListener = listener;
    }

    /** Size in pixels. */
    public void setTextSize(float textSize) {
        mTextSize = textSize;
        mAdapter.notifyDataSetChanged();
    }

    public WheelMaskView getWheelMaskView() {
        return mMaskView;
    }

    private class WheelAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mItems.length;
        }

        @Override
        public Object getItem(int position) {
            return mItems[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = new TextView(parent.getContext());
                textView.setGravity(Gravity.CENTER);
                textView.setSingleLine(true);
                textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight));
            }
            textView.setText(mItems[position].getShowText());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            textView.setTextColor(position == mSelectedIndex ? 0xFF333333 : 0xFFAAAAAA);
            return textView;
        }
    }
}

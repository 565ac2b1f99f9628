/*
 * Item decoration that sets left, right and top offsets from an item's adapter position and the
 * grid's span count. A layout manager other than GridLayoutManager counts as one column.
 */
package com.fentavel.lib.base;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的间距：列与列、行与行之间相隔margin像素，四周不留边
 */
public class GridMarginDecoration extends RecyclerView.ItemDecoration {
    private final int mMargin;

    public GridMarginDecoration(int margin) {
        mMargin = margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // An item with no adapter position, such as one being removed, gets no offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = 1;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) lm).getSpanCount();
        }
        // The column comes from the adapter position, which gives the visual column when each item
        // occupies one span.
        int column = position % spanCount;
        // Each column gives up the same total width, and the gaps between columns add up to
        // mMargin. With 3 spans and a margin of 30, the left/right offsets are 0/20, 10/10 and
        // 20/0.
        outRect.left = column * mMargin / spanCount;
        outRect.right = mMargin - (column + 1) * mMargin / spanCount;
        // Only the first spanCount positions get no top offset, so no space is added above the
        // first row.
        outRect.top = position < spanCount ? 0 : mMargin;
    }
}

/*
 * Base pager adapter that inflates one page view per data item up front and binds items into those
 * views through the subclass's convert method. With infinite cycling on and more than one item, it
 * reports a very large page count and maps each page position back onto the items with modulo.
 * Views are reused by position modulo the view list size, and for two or three items the view list
 * is doubled so nearby pages get separate view instances. Page state is neither saved nor
 * restored.
 */
package com.britetro.littlebud.lib.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.britetro.littlebud.lib.utils.JListKit;

import java.util.List;

public abstract class CommonPagerAdapter<T> extends PagerAdapter {
    private List<T> mItems;
    /**
     * Holds one inflated view per item, or two per item after doubling; views are never removed,
     * so data changes after construction are not reflected here.
     */
    private List<View> mViewList = JListKit.newArrayList();
    private boolean infiniteCycle;
    private int mLayoutResId;
    public CommonPagerAdapter(@NonNull Context context, @IdRes int layoutResId, List<T> mData, boolean infiniteCycle) {
        this.infiniteCycle = infiniteCycle;
        mLayoutResId = layoutResId;
        mItems = mData;
        initViews(context, layoutResId);
    }
    /**
     * Affects the count and position mapping; when cycling is turned on with 2 or 3 items the view
     * list is doubled as in the constructor.
     */
    public void setInfiniteCycle(boolean infiniteCycle) {
        this.infiniteCycle = infiniteCycle;
        if (infiniteCycle && mViewList.size() > 1 && mViewList.size() < 4) {
            initViews(mViewList.get(0).getContext(), mLayoutResId);
        }
    }

    private void initViews(Context context, @IdRes int layoutResId) {
        for (int i = 0; i < mItems.size(); i++) {
            View view = LayoutInflater.from(context).inflate(layoutResId, null, false);
            mViewList.add(view);
        }
        // Doubling example: 2 items give 2 views, then the recursion adds 2 more for 4 and stops;
        // 3 items give 6. With only 2 views, pages 0, 1 and 2 would map to views 0, 1 and 0, so
        // two visible pages would share one view.
        if (infiniteCycle && mViewList.size() > 1 && mViewList.size() < 4) {
            initViews(context, layoutResId);
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        if (mItems == null || mItems.isEmpty()) return 0;
        if (mItems.size() == 1) return 1;
        // A single item never cycles; otherwise cycling exposes 32767 pages, and each page
        // position is mapped back onto the data.
        return infiniteCycle ? 32767 : mItems.size();
    }

    private int getRealPosition(int position) {
        // Example with 3 items: page 7 maps to item 7 % 3 = 1.
        return infiniteCycle ? position % mItems.size() : position;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view.equals(object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view index uses the view list size while the item index uses the item count. With 2
        // items and 4 views, page 5 uses view 1 and item 1.
        View view = mViewList.get(position % mViewList.size());
        int realPos = getRealPosition(position);
        T item = mItems.get(realPos);
        convert(view, item, realPos);
        container.addView(view);
        return view;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    public abstract void convert(View viewContainer, T item, int pos);
}

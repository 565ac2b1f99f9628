/*
 * Fragment counterpart of the paged single-list screen, built on BaseSwipeFragmentAdv. bindAdapter
 * wires a CommonRecyclerAdapter over mItems to convert and ties load-more to getDataFromNet.
 * onRefresh resets currPage to 1, and onLoadSuccess or onLoadFailed update the list, currPage and
 * the adapter's empty, error and load-more states. Paging continues only while the list size is a
 * multiple of 10 and canLoadMore returns true. mCategoryId starts at -10000, which is the value
 * isMyCourse tests for.
 */
package com.britetro.littlebud.lib.base;

import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetro.littlebud.lib.R;
import com.britetro.littlebud.lib.adapter.CommonRecyclerAdapter;
import com.britetro.littlebud.lib.imageloader.ImageLoader;
import com.britetro.littlebud.lib.mvp.BaseBean;
import com.britetro.littlebud.lib.mvp.IPresenter;
import com.britetro.littlebud.lib.provider.CustomStatusPageHelper;
import com.britetro.littlebud.lib.recyclerview.CustomLoadMoreView;
import com.britetro.littlebud.lib.utils.JListKit;

import java.util.List;

public abstract class BaseSingleRecyclerFragment<P extends IPresenter, T extends BaseBean> extends BaseSwipeFragmentAdv<P> {
    protected List<T> mItems = JListKit.newArrayList();
    protected ImageLoader mImageLoader;
    protected CommonRecyclerAdapter<T> mAdapter;
    private RecyclerView mRecyclerView;

    protected int mCategoryId = -10000;

    /**
     * True only while mCategoryId still holds its initial value of -10000.
     */
    protected boolean isMyCourse() {
        return mCategoryId == -10000;
    }

    protected BaseQuickAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
        // Before bindAdapter there is no adapter, so the listener is stored but not attached.
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Positions outside mItems and null entries never reach the caller's listener.
                if (position < 0 || position >= mItems.size()) {
                    return;
                }
                BaseBean bean = mItems.get(position);
                if (bean == null) {
                    return;
                }
                onItemClickListener.onItemClick(adapter, view, position);
            });
        }
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    protected void onLoadSuccess(List<T> tempList) {
        hideLoading();
        mAdapter.setEnableLoadMore(true);
        boolean needCheckHasMoreData = false;
        //如果数据量为0
        if (tempList == null || tempList.size() == 0) {
            // An empty page 1, as after a refresh, clears what is listed.
            if (currPage == 1 && JListKit.isNotEmpty(mItems)) {
                mItems.clear();
                mAdapter.setNewData(mItems);
            }
            //列表中还没有数据
            if (mItems == null || mItems.size() == 0) {
                // An empty list disables swipe refresh and shows the no-data view.
                mSwipeRefreshLayout.setEnabled(false);
                mAdapter.setEmptyView(notDataView);
            }
            mAdapter.loadMoreEnd();

        } else {
            if (currPage == 1) {
                mItems.clear();
            }
            mItems.addAll(tempList);
            needCheckHasMoreData = true;
            // Example: after two full pages mItems holds 20, and 20 % 10 == 0, so more may follow;
            // a third page of 3 gives 23, which ends paging.
            hasMoreData = mItems.size() % 10 == 0;
            if (currPage == 1) {
                mAdapter.setNewData(mItems);
            } else {
                mAdapter.notifyDataSetChanged();
            }
            if (needCheckHasMoreData) {
                // With the default canLoadMore of false, this branch always ends load-more.
                if (hasMoreData && canLoadMore()) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
            // currPage moves on only after a non-empty page.
            currPage++;
        }
    }

    protected boolean canLoadMore() {
        return false;
    }

    protected void onLoadFailed(String tip) {
        hideLoading();
        if (TextUtils.isEmpty(tip)) {
            tip = getString(R.string.txt_load_data_error);
        }
        showToast(tip);
        if (mAdapter == null) {
            return;
        }
        mAdapter.setEnableLoadMore(true);
        // A failed first page swaps the list for the error view with the tip. A failed later page
        // marks the footer as failed and keeps currPage, so a retry fetches the same page.
        if (currPage == 1) {
            mSwipeRefreshLayout.setEnabled(false);
            mAdapter.setEmptyView(errorView);
            CustomStatusPageHelper.updateTips(errorView, tip);
        } else {
            mAdapter.loadMoreFail();
        }
    }

    protected void bindAdapter(int resId, RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        mRecyclerView = recyclerView;
        mAdapter = new CommonRecyclerAdapter<T>(resId, mItems) {
            @Override
            protected void convert(BaseViewHolder helper, T item) {
                try {
                    // Exceptions from the subclass convert are printed and kept inside the
                    // adapter.
                    BaseSingleRecyclerFragment.this.convert(helper, item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setEnableLoadMore(true);
        // Scrolling to the footer calls getDataFromNet for the page held in currPage.
        mAdapter.setOnLoadMoreListener(this::getDataFromNet, recyclerView);
        mAdapter.disableLoadMoreIfNotFullPage();
        if (layoutManager instanceof GridLayoutManager) {
            recyclerView.swapAdapter(mAdapter, true);
        }
    }

    @Override
    public void onRefresh() {
        // Does nothing until bindAdapter has created the adapter.
        if (mAdapter == null) {
            return;
        }
        // Load-more is paused during the refresh and turned back on by onLoadSuccess or
        // onLoadFailed.
        mAdapter.setEnableLoadMore(false);
        if (JListKit.isEmpty(mItems)) {
            mAdapter.setEmptyView(mLoadingView);
        } else {
            // With rows present, the scroll to the top is posted to run 20 ms later.
            new Handler().postDelayed(() -> {
                mRecyclerView.smoothScrollToPosition(0);
            }, 20L);
        }
        currPage = 1;
        getDataFromNet();
    }

}

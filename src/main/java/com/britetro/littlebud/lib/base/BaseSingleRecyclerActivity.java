/*
 * Paged single-list activity built on BaseSwipeActivityAdv. bindAdapter creates a
 * CommonRecyclerAdapter over mItems, draws its rows with convert, and ties load-more to
 * getDataFromNet. Pull-to-refresh resets currPage to 1 and fetches again. The subclass reports
 * results through onLoadSuccess or onLoadFailed, which replace or append items, advance currPage
 * and switch the adapter among loading, empty, error and load-more states. More data is expected
 * only when the list size is a multiple of 10 and canLoadMore returns true.
 */
package com.britetro.littlebud.lib.base;

import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetro.littlebud.lib.R;
import com.britetro.littlebud.lib.adapter.CommonRecyclerAdapter;
import com.britetro.littlebud.lib.imageloader.ImageLoader;
import com.britetro.littlebud.lib.listener.DoubleClickListener;
import com.britetro.littlebud.lib.mvp.BaseBean;
import com.britetro.littlebud.lib.mvp.IPresenter;
import com.britetro.littlebud.lib.provider.CustomStatusPageHelper;
import com.britetro.littlebud.lib.recyclerview.CustomLoadMoreView;
import com.britetro.littlebud.lib.utils.JListKit;
import com.britetro.littlebud.lib.utils.JLogUtil;

import java.util.List;

public abstract class BaseSingleRecyclerActivity<P extends IPresenter, T extends BaseBean> extends BaseSwipeActivityAdv<P> {
    protected List<T> mItems = JListKit.newArrayList();
    protected ImageLoader mImageLoader;
    protected CommonRecyclerAdapter<T> mAdapter;
    private RecyclerView mRecyclerView;
    protected BaseQuickAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
        // Takes effect only after bindAdapter has created the adapter; an earlier call stores the
        // listener but never attaches it.
        if(mAdapter != null) {
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Clicks on positions outside mItems, or on null entries, are dropped before they
                // reach the caller's listener.
                if (position < 0 || position >= mItems.size()) {
                    return;
                }
                BaseBean bean = mItems.get(position);
                if(bean == null){
                    return;
                }
                onItemClickListener.onItemClick(adapter, view, position);
            });
        }
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    protected void onLoadSuccess(List<T> tempList) {
        // Logs the whole received page as JSON at debug level.
        JLogUtil.d(TAG, "[" + getClass().getSimpleName() + "]onLoadSuccess called with " + JSON.toJSONString(tempList));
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
                // With no rows at all, swipe refresh is turned off and the no-data view is shown.
                mSwipeRefreshLayout.setEnabled(false);
                mAdapter.setEmptyView(notDataView);
            }
            // An empty result ends load-more and leaves currPage unchanged.
            mAdapter.loadMoreEnd();

        } else {
            if (currPage == 1) {
                mItems.clear();
            }
            mItems.addAll(tempList);
            needCheckHasMoreData = true;
            // Example: page 1 brings 10 items, and 10 % 10 == 0, so more may exist; page 2 brings
            // 4, giving 14, which ends paging.
            hasMoreData = mItems.size() % 10 == 0;
            if (currPage == 1) {
                mAdapter.setNewData(mItems);
            } else {
                mAdapter.notifyDataSetChanged();
            }
            if (needCheckHasMoreData) {
                // canLoadMore defaults to false, so unless a subclass overrides it, every page
                // ends load-more.
                if (hasMoreData && canLoadMore()) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
            // Advances only after a non-empty page, so the next load-more asks for the following
            // page.
            currPage++;
        }
    }

    protected boolean canLoadMore() {
        return false;
    }

    /**
     * Without an adapter this only shows a toast. On page 1 the error view carrying the tip
     * replaces the list and swipe refresh is disabled. On later pages the footer shows a failed
     * state, and because currPage is unchanged, a retry asks for the same page.
     */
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
        if (currPage == 1) {
            mSwipeRefreshLayout.setEnabled(false);
            mAdapter.setEmptyView(errorView);
            CustomStatusPageHelper.updateTips(errorView, tip);
        } else {
            mAdapter.loadMoreFail();
        }
    }

    protected void bindAdapter(int resId, RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager){
        mRecyclerView = recyclerView;
        mAdapter = new CommonRecyclerAdapter<T>(resId, mItems) {
            @Override
            protected void convert(BaseViewHolder helper, T item) {
                try {
                    // An exception from convert is printed and does not leave the adapter, so the
                    // other rows still bind.
                    BaseSingleRecyclerActivity.this.convert(helper, item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setEnableLoadMore(true);
        // Reaching the load-more footer calls getDataFromNet, which works out the page from
        // currPage.
        mAdapter.setOnLoadMoreListener(this::getDataFromNet, recyclerView);
        mAdapter.disableLoadMoreIfNotFullPage();
        if (layoutManager instanceof GridLayoutManager) {
            recyclerView.swapAdapter(mAdapter, true);
        }
        // If the layout has a toolbar container, double-tapping it scrolls the list to the top.
        View toolbar = findViewById(R.id.id_container_toolbar);
        if(toolbar != null){
            toolbar.setOnClickListener(new DoubleClickListener() {
                @Override
                public void onDoubleClick(View v) {
                    mRecyclerView.scrollToPosition(0);
                }
            });
        }
    }

    /**
     * Needs bindAdapter to have run first, since mAdapter is used here without a null check.
     */
    @Override
    public void onRefresh() {
        // Load-more stays off during a refresh; onLoadSuccess or onLoadFailed turns it back on.
        mAdapter.setEnableLoadMore(false);
        if (JListKit.isEmpty(mItems)) {
            mAdapter.setEmptyView(mLoadingView);
        } else {
            // When rows are present, the scroll to the top is posted to run 20 ms later.
            new Handler().postDelayed(() -> {
                mRecyclerView.smoothScrollToPosition(0);
            }, 20L);
        }
        currPage = 1;
        getDataFromNet();
    }

}

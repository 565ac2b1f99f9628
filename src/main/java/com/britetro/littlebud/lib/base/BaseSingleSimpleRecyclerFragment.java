/*
 * Base for a fragment that shows one paged list in a RecyclerView with pull-to-refresh and
 * load-more. A subclass calls bindAdapter, fills rows in convert and overrides getDataFromNet to
 * fetch page currPage, reporting back through onLoadSuccess or onLoadFailed. Refresh and load-more
 * share currPage, mItems and the status views inherited from BaseSwipeFragmentAdv.
 */
package com.britetro.littlebud.lib.base;

import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetro.littlebud.lib.R;
import com.britetro.littlebud.lib.adapter.CommonRecyclerAdapter;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.imageloader.ImageLoader;
import com.britetro.littlebud.lib.mvp.BaseBean;
import com.britetro.littlebud.lib.provider.CustomStatusPageHelper;
import com.britetro.littlebud.lib.recyclerview.CustomLoadMoreView;
import com.britetro.littlebud.lib.utils.JListKit;

import java.util.List;

/**
 * 简单的列表展示页
 */
public abstract class BaseSingleSimpleRecyclerFragment<T extends BaseBean> extends BaseSwipeFragmentAdv {
    private RecyclerView mRecyclerView;
    protected BaseQuickAdapter.OnItemClickListener onItemClickListener;
    protected CommonRecyclerAdapter<T> mAdapter;
    /**
     * The adapter is built over this same list, and this class only clears and appends it in
     * place, so both always see the same items.
     */
    protected List<T> mItems = JListKit.newArrayList();
    /**
     * Starts at -10000 from the constructor, and isMyCourse tests for exactly that value.
     */
    protected int mCategoryId;
    protected ImageLoader mImageLoader;

    public BaseSingleSimpleRecyclerFragment() {
        this.mCategoryId = -10000;
    }

    protected boolean isMyCourse() {
        return mCategoryId == -10000;
    }

    /**
     * If the adapter is not bound yet only the field is stored, so call this after bindAdapter for
     * clicks to be forwarded.
     */
    public void setOnItemClickListener(final BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        if (mAdapter == null) {
            return;
        }
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops clicks outside mItems or on a null item before handing the click to the
                // given listener.
                if (position < 0 || position >= mItems.size()) {
                    return;
                }
                final BaseBean baseBean = mItems.get(position);
                if (null == baseBean) {
                    return;
                }
                onItemClickListener.onItemClick(adapter, view, position);
            }
        });
    }

    @Override
    protected void setupFragmentComponent(AppComponent appComponent) {

    }

    /**
     * Requires bindAdapter to have run, since mAdapter is used without a null check; currPage
     * advances only on a non-empty page.
     */
    protected void onLoadSuccess(List<T> list) {
        hideLoading();
        mAdapter.setEnableLoadMore(true);

        // An empty page 1, as after a refresh, clears what is listed. An empty page shows the empty
        // view and disables pull-to-refresh only when nothing is listed then. Either way, load-more
        // ends.
        if (list == null || list.size() == 0) {
            if (currPage == 1 && JListKit.isNotEmpty(mItems)) {
                mItems.clear();
                mAdapter.setNewData(mItems);
            }
            if (mItems == null || mItems.size() == 0) {
                mSwipeRefreshLayout.setEnabled(false);
                mAdapter.setEmptyView(notDataView);
            }
            mAdapter.loadMoreEnd();
        } else {
            if (currPage == 1) {
                mItems.clear();
            }
            mItems.addAll(list);
            hasMoreData = mItems.size() % 10 == 0;//a full page of 10 means there may be more
            if (currPage == 1) {
                mAdapter.setNewData(mItems);
            } else {
                mAdapter.notifyDataSetChanged();
            }

            // Example: page 1 returns 10 items, and 10 % 10 is 0, so load-more stays open only if
            // canLoadMore is true; page 2 returning 7 gives 17 items, 17 % 10 is 7, and load-more
            // ends.
            if (hasMoreData && canLoadMore()) {
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd();
            }
            currPage++;
        }
    }

    /**
     * An empty or null message falls back to the generic load-error text; on page 1 the error view
     * replaces the list and swipe is turned off after hideLoading enabled it.
     */
    protected void onLoadFailed(String message) {
        hideLoading();
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.txt_load_data_error);
        }
        showToast(message);
        if (mAdapter == null) {
            return;
        }
        mAdapter.setEnableLoadMore(true);
        if (currPage == 1) {
            mSwipeRefreshLayout.setEnabled(false);
            mAdapter.setEmptyView(errorView);
            CustomStatusPageHelper.updateTips(errorView, message);
        } else {
            //Loading more failed, shows a retry prompt
            mAdapter.loadMoreFail();
        }
    }

    /**
     * Must run before any load result arrives; an exception from the subclass's convert is printed
     * instead of escaping the adapter.
     */
    protected void bindAdapter(final int layoutId, RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        this.mRecyclerView = recyclerView;

        mAdapter = new CommonRecyclerAdapter<T>(layoutId, mItems) {
            @Override
            protected void convert(final BaseViewHolder helper, T item) {
                try {
                    BaseSingleSimpleRecyclerFragment.this.convert(helper, item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(this::getDataFromNet, recyclerView);
        mAdapter.disableLoadMoreIfNotFullPage();
        if (layoutManager instanceof GridLayoutManager) {
            recyclerView.swapAdapter(mAdapter, true);
        }
    }

    protected abstract void convert(final BaseViewHolder helper, T item);

    /**
     * Load-more is off during refresh so a next-page fetch cannot run alongside it; onLoadSuccess
     * or onLoadFailed turns it back on.
     */
    @Override
    public void onRefresh() {
        if (mAdapter == null) {
            return;
        }
        mAdapter.setEnableLoadMore(false);
        if (JListKit.isEmpty(mItems)) {
            mAdapter.setEmptyView(mLoadingView);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRecyclerView.smoothScrollToPosition(0);
                }
            }, 20);
        }
        // Back at 1, onLoadSuccess replaces mItems instead of appending.
        currPage = 1;
        getDataFromNet();
    }

    /**
     * Defaults to false, so load-more ends after every page unless a subclass overrides this.
     */
    protected boolean canLoadMore() {
        return false;
    }
}

/*
 * Tells the adapter library's LoadMoreView which layout to inflate for the list footer and which
 * ids inside it are the loading, load-failed and load-ended views; all three ids must exist in
 * view_custom_load_more.
 */
package com.britetro.littlebud.lib.recyclerview;

import com.britetro.littlebud.lib.R;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * 列表底部的加载更多视图
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    protected int getLayoutId() {
        return R.layout.view_custom_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}

/*
 * Fragment base that adds pull-to-refresh, empty, error and loading views, and the currPage and
 * hasMoreData paging state used by list fragments such as BaseSingleSimpleRecyclerFragment. The
 * status views are built in onActivityCreated, a subclass passes its root view to
 * addSwipeRefreshAbility, and showLoading and hideLoading keep the swipe spinner and the base
 * loading UI in step.
 */
package com.britetro.littlebud.lib.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.britetro.littlebud.lib.R;
import com.britetro.littlebud.lib.mvp.IPresenter;
import com.britetro.littlebud.lib.mvp.IViewAdvance;
import com.britetro.littlebud.lib.provider.CustomStatusPageHelper;
import com.britetro.littlebud.lib.utils.JColors;

/**
 * 带刷新功能的基类
 */
public abstract class BaseSwipeFragmentAdv<P extends IPresenter> extends BaseNormalFragmentAdv<P>
    implements IViewAdvance, SwipeRefreshLayout.OnRefreshListener {

  //错误提示界面
  protected View notDataView;
  protected View errorView;
  protected SwipeRefreshLayout mSwipeRefreshLayout;
  protected View mLoadingView;
  protected int currPage = 1;
  protected boolean hasMoreData = false;

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    // Runs before super so the status views already exist during the base class's own
    // onActivityCreated work.
    initStatusPages();//初始化错误提示界面
    super.onActivityCreated(savedInstanceState);
  }

  protected void initStatusPages() {
    if (notDataView == null) {
      notDataView = CustomStatusPageHelper.makeEmptyView(0, "");
    }
    if (notDataView != null) {
      notDataView.setOnClickListener(v -> {
        onRefresh();
      });
    }
    if (errorView == null) {
      errorView = CustomStatusPageHelper.makeErrorView(0, "");
    }
    if (errorView != null) {
      errorView.setOnClickListener(v -> {
        onRefresh();
      });
    }
    if (mLoadingView == null) {
      mLoadingView = CustomStatusPageHelper.makeLoadingView(getString(R.string.txt_loading_common));
    }
  }

  /**
   * Takes the fragment's root view because the layout is looked up inside it; without that view it
   * does nothing.
   */
  protected void addSwipeRefreshAbility(@NonNull View view) {
    mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout_common);
    if (mSwipeRefreshLayout == null) {
      return;
    }
    mSwipeRefreshLayout.setColorSchemeColors(JColors.colorPrimary, JColors.red, JColors.blueLight);
    mSwipeRefreshLayout.setOnRefreshListener(this);
    mSwipeRefreshLayout.setEnabled(false);//初始一进来 是禁止
  }

  /**
   * Re-enables swipe and stops its spinner, so a caller that wants swipe off, as for an empty
   * list, must disable it after this.
   */
  @Override
  public void hideLoading() {
    super.hideLoading();
    if (mSwipeRefreshLayout != null) {
      mSwipeRefreshLayout.setEnabled(true);
      mSwipeRefreshLayout.setRefreshing(false);//下拉刷新圈圈终止
    }
  }

  @Override
  public void showLoading(String message) {
    isLoading = true;
    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
      return;
    }
    if (currPage > 1) {
      return;
    }
    super.showLoading(message);
  }

  @Override
  public boolean useEventBus() {
    return false;
  }

  /**
   * Empty by default; subclasses fetch page currPage here.
   */
  @Override
  protected void getDataFromNet() {

  }
}

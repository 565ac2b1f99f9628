/*
 * Injects the presenter into a HomeFragment. create wraps a HomePresenter provider; injectMembers
 * rejects a null fragment with a NullPointerException and otherwise passes the fragment and the
 * provider to BaseNormalFragmentAdv_MembersInjector.injectMPresenter.
 */
package com.britetro.littlebud.ui.fragment;

import com.britetro.littlebud.lib.base.BaseNormalFragmentAdv_MembersInjector;
import com.britetro.littlebud.mvp.presenter.HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<HomePresenter> mPresenterProvider;

  public HomeFragment_MembersInjector(Provider<HomePresenter> mPresenterProvider) {

    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<HomeFragment> create(Provider<HomePresenter> mPresenterProvider) {
    return new HomeFragment_MembersInjector(mPresenterProvider);

  }

  @Override
  public void injectMembers(HomeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      BaseNormalFragmentAdv_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    }
  }
}

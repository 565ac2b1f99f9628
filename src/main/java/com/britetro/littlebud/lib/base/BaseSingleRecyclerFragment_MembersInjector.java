/*
 * Dagger members injector that fills the mPresenter field of a BaseSingleRecyclerFragment from a
 * Provider, so the presenter is set after the fragment is built rather than passed to its
 * constructor.
 */
package com.britetro.littlebud.lib.base;

import com.britetro.littlebud.lib.mvp.BaseBean;
import com.britetro.littlebud.lib.mvp.IPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseSingleRecyclerFragment_MembersInjector<P extends IPresenter, T extends BaseBean>
    implements MembersInjector<BaseSingleRecyclerFragment<P, T>> {
  private final Provider<P> mPresenterProvider;

  public BaseSingleRecyclerFragment_MembersInjector(Provider<P> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <P extends IPresenter, T extends BaseBean> MembersInjector<BaseSingleRecyclerFragment<P, T>> create(Provider<P> mPresenterProvider) {
    return new BaseSingleRecyclerFragment_MembersInjector<P, T>(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseSingleRecyclerFragment<P, T> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on each injection, so whether fragments share one presenter
    // depends on how that provider is scoped.
    instance.mPresenter = mPresenterProvider.get();
  }
}

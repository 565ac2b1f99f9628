/*
 * Dagger members injector that sets a BaseSwipeActivityAdv's mPresenter from the given Provider
 * and rejects a null activity with a NullPointerException.
 */
package com.britetro.littlebud.lib.base;

import com.britetro.littlebud.lib.mvp.IPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseSwipeActivityAdv_MembersInjector<P extends IPresenter>
    implements MembersInjector<BaseSwipeActivityAdv<P>> {
  private final Provider<P> mPresenterProvider;

  public BaseSwipeActivityAdv_MembersInjector(Provider<P> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <P extends IPresenter> MembersInjector<BaseSwipeActivityAdv<P>> create(Provider<P> mPresenterProvider) {
    return new BaseSwipeActivityAdv_MembersInjector<P>(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseSwipeActivityAdv<P> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is queried on every injection, so its scoping decides whether activities share
    // a presenter.
    instance.mPresenter = mPresenterProvider.get();
  }
}

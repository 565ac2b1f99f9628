/*
 * Supplies mPresenter to a BaseNormalFragmentAdv. create wraps a Provider, and each injectMembers
 * call takes one presenter from it and writes the protected field directly, which the shared
 * package allows.
 */
package com.britetro.littlebud.lib.base;

import com.britetro.littlebud.lib.mvp.IPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseNormalFragmentAdv_MembersInjector<P extends IPresenter>
    implements MembersInjector<BaseNormalFragmentAdv<P>> {
  private final Provider<P> mPresenterProvider;

  public BaseNormalFragmentAdv_MembersInjector(Provider<P> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <P extends IPresenter> MembersInjector<BaseNormalFragmentAdv<P>> create(
      Provider<P> mPresenterProvider) {
    return new BaseNormalFragmentAdv_MembersInjector<P>(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseNormalFragmentAdv<P> instance) {
    // A null target fails at once with NullPointerException instead of being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * Does the same assignment on a given instance and Provider, with no null check.
   */
  public static <P extends IPresenter> void injectMPresenter(
      BaseNormalFragmentAdv<P> instance, Provider<P> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}

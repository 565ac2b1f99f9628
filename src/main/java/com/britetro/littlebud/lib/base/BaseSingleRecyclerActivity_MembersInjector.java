/*
 * Supplies mPresenter to a BaseSingleRecyclerActivity. Each injectMembers call takes one presenter
 * from the Provider passed to create or the constructor and assigns the field directly. T only
 * carries the item type through.
 */
package com.britetro.littlebud.lib.base;

import com.britetro.littlebud.lib.mvp.BaseBean;
import com.britetro.littlebud.lib.mvp.IPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseSingleRecyclerActivity_MembersInjector<P extends IPresenter, T extends BaseBean>
    implements MembersInjector<BaseSingleRecyclerActivity<P, T>> {
  private final Provider<P> mPresenterProvider;

  public BaseSingleRecyclerActivity_MembersInjector(Provider<P> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <P extends IPresenter, T extends BaseBean> MembersInjector<BaseSingleRecyclerActivity<P, T>> create(
      Provider<P> mPresenterProvider) {
    return new BaseSingleRecyclerActivity_MembersInjector<P, T>(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseSingleRecyclerActivity<P, T> instance) {
    // A null target fails at once with NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}

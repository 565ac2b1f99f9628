/*
 * Assigns mPresenter on a MsgDetailActivity by calling get() on the provider given to create, once
 * for each injectMembers call. A null activity throws NullPointerException instead of being
 * skipped. Whether instances share one presenter depends on that provider's scope.
 */
package com.britetro.littlebud.ui;

import com.britetro.littlebud.mvp.presenter.MsgDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MsgDetailActivity_MembersInjector implements MembersInjector<MsgDetailActivity> {
  private final Provider<MsgDetailPresenter> mPresenterProvider;

  public MsgDetailActivity_MembersInjector(Provider<MsgDetailPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MsgDetailActivity> create(Provider<MsgDetailPresenter> mPresenterProvider) {
    return new MsgDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MsgDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}

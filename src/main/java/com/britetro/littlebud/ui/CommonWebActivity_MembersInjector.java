/*
 * Lets Dagger fill the presenter of a CommonWebActivity. The injector keeps a Provider of
 * CommonWebPresenter, and each injectMembers call takes one presenter from it and writes it into
 * the activity's mPresenter field.
 */
package com.britetro.littlebud.ui;

import com.britetro.littlebud.mvp.presenter.CommonWebPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommonWebActivity_MembersInjector implements MembersInjector<CommonWebActivity> {
  private final Provider<CommonWebPresenter> mPresenterProvider;

  public CommonWebActivity_MembersInjector(Provider<CommonWebPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CommonWebActivity> create(Provider<CommonWebPresenter> mPresenterProvider) {
    return new CommonWebActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CommonWebActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on every call, so injecting twice asks the provider twice; the provider's scope
    // decides whether both calls return the same presenter.
    instance.mPresenter = mPresenterProvider.get();
  }
}

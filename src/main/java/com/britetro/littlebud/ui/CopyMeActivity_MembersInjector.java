/*
 * Dagger member injector for CopyMeActivity. It keeps a Provider of CopyMePresenter, and each
 * injectMembers call writes one presenter from it into the activity's mPresenter.
 */
package com.britetro.littlebud.ui;

import com.britetro.littlebud.mvp.presenter.demo.CopyMePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CopyMeActivity_MembersInjector implements MembersInjector<CopyMeActivity> {
  private final Provider<CopyMePresenter> mPresenterProvider;

  public CopyMeActivity_MembersInjector(Provider<CopyMePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CopyMeActivity> create(Provider<CopyMePresenter> mPresenterProvider) {
    return new CopyMeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CopyMeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is overwritten on each call, so injecting again replaces any presenter already
    // set.
    instance.mPresenter = mPresenterProvider.get();
  }
}

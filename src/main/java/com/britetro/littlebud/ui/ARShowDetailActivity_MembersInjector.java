/*
 * Dagger members injector that assigns the presenter field of an ARShowDetailActivity. create
 * wraps a presenter provider, and injectMembers asks that provider for a value on each call.
 */
package com.britetro.littlebud.ui;

import com.britetro.littlebud.mvp.presenter.ARShowDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ARShowDetailActivity_MembersInjector implements MembersInjector<ARShowDetailActivity> {
  private final Provider<ARShowDetailPresenter> mPresenterProvider;

  public ARShowDetailActivity_MembersInjector(Provider<ARShowDetailPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ARShowDetailActivity> create(Provider<ARShowDetailPresenter> mPresenterProvider) {
    return new ARShowDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ARShowDetailActivity instance) {
    // Fails fast on a null target instead of silently injecting nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}

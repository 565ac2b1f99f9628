/*
 * Dagger members injector that sets LiveActivity's presenter field from the stored provider on
 * each injectMembers call, throwing a NullPointerException for a null activity before the provider
 * is asked.
 */
package com.britetro.littlebud.ui;

import com.britetro.littlebud.mvp.presenter.LivePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveActivity_MembersInjector implements MembersInjector<LiveActivity> {
  private final Provider<LivePresenter> mPresenterProvider;

  public LiveActivity_MembersInjector(Provider<LivePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LiveActivity> create(Provider<LivePresenter> mPresenterProvider) {
    return new LiveActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LiveActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}

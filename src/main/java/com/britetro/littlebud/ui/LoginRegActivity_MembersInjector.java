/*
 * Fills the mPresenter field of a LoginRegActivity with a LoginRegPresenter taken from a Provider.
 * Both the constructor and create only store that provider, and injectMembers fetches from it each
 * time it is called.
 */
package com.britetro.littlebud.ui;

import com.britetro.littlebud.mvp.presenter.LoginRegPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginRegActivity_MembersInjector implements MembersInjector<LoginRegActivity> {
  private final Provider<LoginRegPresenter> mPresenterProvider;

  public LoginRegActivity_MembersInjector(Provider<LoginRegPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LoginRegActivity> create(Provider<LoginRegPresenter> mPresenterProvider) {
    return new LoginRegActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LoginRegActivity instance) {
    // A null target is rejected before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // One get per injection; whether that yields a fresh or a shared presenter depends on the
    // provider's scope.
    instance.mPresenter = mPresenterProvider.get();
  }
}

/*
 * Dagger member injector for LoginActivity. It keeps a Provider of LoginPresenter, and each
 * injectMembers call stores one presenter from it in the activity's mPresenter.
 */
package com.britetro.littlebud.ui;

import com.britetro.littlebud.mvp.presenter.LoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoginPresenter> mPresenterProvider;

  public LoginActivity_MembersInjector(Provider<LoginPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<LoginPresenter> mPresenterProvider) {
    return new LoginActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Overwrites mPresenter on every call with whatever the provider returns this time.
    instance.mPresenter = mPresenterProvider.get();
  }
}

/*
 * Sets the presenter of a BindNewPhoneActivity from a Provider. The constructor or create keeps
 * the provider, and each injectMembers call obtains a BindNewPhonePresenter from it and writes
 * mPresenter, so how the provider is scoped decides whether the presenter is shared.
 */
package com.britetro.littlebud.ui;

import com.britetro.littlebud.mvp.presenter.BindNewPhonePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindNewPhoneActivity_MembersInjector implements MembersInjector<BindNewPhoneActivity> {
  private final Provider<BindNewPhonePresenter> mPresenterProvider;

  public BindNewPhoneActivity_MembersInjector(
      Provider<BindNewPhonePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BindNewPhoneActivity> create(
      Provider<BindNewPhonePresenter> mPresenterProvider) {
    return new BindNewPhoneActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BindNewPhoneActivity instance) {
    // A null target fails at once with an explicit message instead of at the field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}

/*
 * Dagger member injector for InputVCodeActivity. It holds a Provider of InputVCodePresenter, and
 * injectMembers writes one presenter from it into the activity's mPresenter field.
 */
package com.britetro.littlebud.ui;

import com.britetro.littlebud.mvp.presenter.InputVCodePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InputVCodeActivity_MembersInjector implements MembersInjector<InputVCodeActivity> {
  private final Provider<InputVCodePresenter> mPresenterProvider;

  public InputVCodeActivity_MembersInjector(Provider<InputVCodePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<InputVCodeActivity> create(Provider<InputVCodePresenter> mPresenterProvider) {
    return new InputVCodeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(InputVCodeActivity instance) {
    // Fails fast on a null activity, before the provider is asked for a presenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}

/*
 * Sets PayActivity's presenter field from a Dagger provider; create is a static factory equal to
 * calling the constructor. injectMembers must have run before anything reads mPresenter, and a
 * null instance throws instead of being silently skipped.
 */
package com.britetro.littlebud.ui;

import com.britetro.littlebud.mvp.presenter.PayPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayActivity_MembersInjector implements MembersInjector<PayActivity> {
  private final Provider<PayPresenter> mPresenterProvider;

  public PayActivity_MembersInjector(Provider<PayPresenter> mPresenterProvider) {  
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PayActivity> create(Provider<PayPresenter> mPresenterProvider) {  
    return new PayActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(final PayActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    // Calls get() on every injection; whether that yields a shared instance depends on the
    // provider's scope.
    instance.mPresenter = mPresenterProvider.get();
  }
}

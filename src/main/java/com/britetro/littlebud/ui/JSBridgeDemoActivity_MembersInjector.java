/*
 * Supplies a Dagger members injector that sets the presenter field of a JSBridgeDemoActivity from
 * a provider. The provider is kept and asked anew on each injectMembers call, so whether calls
 * share one presenter depends on how that provider is scoped.
 */
package com.britetro.littlebud.ui;

import com.britetro.littlebud.mvp.presenter.JSBridgeDemoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JSBridgeDemoActivity_MembersInjector implements MembersInjector<JSBridgeDemoActivity> {
  private final Provider<JSBridgeDemoPresenter> mPresenterProvider;

  public JSBridgeDemoActivity_MembersInjector(Provider<JSBridgeDemoPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<JSBridgeDemoActivity> create(Provider<JSBridgeDemoPresenter> mPresenterProvider) {
    return new JSBridgeDemoActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(JSBridgeDemoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}

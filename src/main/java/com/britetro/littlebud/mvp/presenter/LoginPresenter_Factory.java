/*
 * Creates LoginPresenter instances. The factory holds a members injector and two providers. get()
 * asks the providers for a model and a view, builds the presenter from them, applies member
 * injection and returns the result.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.mvp.model.ILoginModel;
import com.britetro.littlebud.mvp.view.ILoginView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final MembersInjector<LoginPresenter> loginPresenterMembersInjector;

  private final Provider<ILoginModel> modelProvider;

  private final Provider<ILoginView> viewProvider;

  public LoginPresenter_Factory(
      MembersInjector<LoginPresenter> loginPresenterMembersInjector,
      Provider<ILoginModel> modelProvider,
      Provider<ILoginView> viewProvider) {
    this.loginPresenterMembersInjector = loginPresenterMembersInjector;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  /**
   * Not cached: every call constructs a new presenter, whose mNetErrorDialog therefore starts out
   * null. Injection of members follows construction.
   */
  @Override
  public LoginPresenter get() {
    return MembersInjectors.injectMembers(
        loginPresenterMembersInjector,
        new LoginPresenter(modelProvider.get(), viewProvider.get()));
  }

  public static Factory<LoginPresenter> create(
      MembersInjector<LoginPresenter> loginPresenterMembersInjector,
      Provider<ILoginModel> modelProvider,
      Provider<ILoginView> viewProvider) {
    return new LoginPresenter_Factory(loginPresenterMembersInjector, modelProvider, viewProvider);
  }
}

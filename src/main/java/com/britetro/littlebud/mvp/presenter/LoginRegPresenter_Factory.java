/*
 * Produces LoginRegPresenter objects. create() captures a members injector and model and view
 * providers. On each get(), the providers supply fresh dependencies, a presenter is constructed
 * from them, and member injection is applied before the presenter is handed back.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.mvp.model.ILoginRegModel;
import com.britetro.littlebud.mvp.view.ILoginRegView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LoginRegPresenter_Factory implements Factory<LoginRegPresenter> {
  private final MembersInjector<LoginRegPresenter> loginRegPresenterMembersInjector;

  private final Provider<ILoginRegModel> modelProvider;

  private final Provider<ILoginRegView> viewProvider;

  public LoginRegPresenter_Factory(
      MembersInjector<LoginRegPresenter> loginRegPresenterMembersInjector,
      Provider<ILoginRegModel> modelProvider,
      Provider<ILoginRegView> viewProvider) {
    this.loginRegPresenterMembersInjector = loginRegPresenterMembersInjector;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  /**
   * Every call returns a distinct presenter, and the providers are queried each time. Member
   * injection comes after the constructor, so injected fields are unavailable inside it.
   */
  @Override
  public LoginRegPresenter get() {
    return MembersInjectors.injectMembers(
        loginRegPresenterMembersInjector,
        new LoginRegPresenter(modelProvider.get(), viewProvider.get()));
  }

  public static Factory<LoginRegPresenter> create(
      MembersInjector<LoginRegPresenter> loginRegPresenterMembersInjector,
      Provider<ILoginRegModel> modelProvider,
      Provider<ILoginRegView> viewProvider) {
    return new LoginRegPresenter_Factory(loginRegPresenterMembersInjector, modelProvider, viewProvider);
  }
}

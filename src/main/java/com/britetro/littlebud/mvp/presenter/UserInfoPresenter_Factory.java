/*
 * Creates UserInfoPresenter instances for Dagger. The create method keeps a members injector
 * together with model and view providers. Each get() takes one model and one view, constructs a
 * new presenter from them and returns it once the injector has run.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.mvp.model.IUserInfoModel;
import com.britetro.littlebud.mvp.view.IUserInfoView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class UserInfoPresenter_Factory implements Factory<UserInfoPresenter> {
  private final MembersInjector<UserInfoPresenter> userInfoPresenterMembersInjector;

  private final Provider<IUserInfoModel> modelProvider;

  private final Provider<IUserInfoView> viewProvider;

  public UserInfoPresenter_Factory(
      MembersInjector<UserInfoPresenter> userInfoPresenterMembersInjector,
      Provider<IUserInfoModel> modelProvider,
      Provider<IUserInfoView> viewProvider) {
    this.userInfoPresenterMembersInjector = userInfoPresenterMembersInjector;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public UserInfoPresenter get() {
    // Model first, then view, then construction, then member injection. Nothing is kept between
    // calls, so each call returns a new presenter.
    return MembersInjectors.injectMembers(
        userInfoPresenterMembersInjector,
        new UserInfoPresenter(modelProvider.get(), viewProvider.get()));
  }

  /**
   * Only forwards to the constructor, which gives callers a Factory-typed handle.
   */
  public static Factory<UserInfoPresenter> create(
      MembersInjector<UserInfoPresenter> userInfoPresenterMembersInjector,
      Provider<IUserInfoModel> modelProvider,
      Provider<IUserInfoView> viewProvider) {
    return new UserInfoPresenter_Factory(userInfoPresenterMembersInjector, modelProvider, viewProvider);
  }
}

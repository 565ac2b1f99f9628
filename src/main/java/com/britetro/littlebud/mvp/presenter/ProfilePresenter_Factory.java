/*
 * Creates ProfilePresenter instances. create() records a members injector and model and view
 * providers. On each get(), both providers are queried, a presenter is constructed from the
 * results, and member injection is applied before the presenter is returned.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.mvp.model.IProfileModel;
import com.britetro.littlebud.mvp.view.IProfileView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ProfilePresenter_Factory implements Factory<ProfilePresenter> {
  private final MembersInjector<ProfilePresenter> profilePresenterMembersInjector;

  private final Provider<IProfileModel> modelProvider;

  private final Provider<IProfileView> viewProvider;

  public ProfilePresenter_Factory(
      MembersInjector<ProfilePresenter> profilePresenterMembersInjector,
      Provider<IProfileModel> modelProvider,
      Provider<IProfileView> viewProvider) {
    this.profilePresenterMembersInjector = profilePresenterMembersInjector;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  /**
   * Presenters are not cached, so each call gets its own instance. Member injection runs after the
   * constructor, so the constructor must not depend on injected fields.
   */
  @Override
  public ProfilePresenter get() {
    return MembersInjectors.injectMembers(
        profilePresenterMembersInjector, new ProfilePresenter(modelProvider.get(), viewProvider.get()));
  }

  public static Factory<ProfilePresenter> create(
      MembersInjector<ProfilePresenter> profilePresenterMembersInjector,
      Provider<IProfileModel> modelProvider,
      Provider<IProfileView> viewProvider) {
    return new ProfilePresenter_Factory(profilePresenterMembersInjector, modelProvider, viewProvider);
  }
}

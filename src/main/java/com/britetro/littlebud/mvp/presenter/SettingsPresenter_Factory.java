/*
 * Gives Dagger a way to build SettingsPresenter. The three constructor arguments are kept in final
 * fields. get() then draws the model and the view from their providers, hands both to the
 * presenter constructor and returns the object after the members injector has processed it.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.mvp.model.ISettingsModel;
import com.britetro.littlebud.mvp.view.ISettingsView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SettingsPresenter_Factory implements Factory<SettingsPresenter> {
  private final MembersInjector<SettingsPresenter> settingsPresenterMembersInjector;

  private final Provider<ISettingsModel> modelProvider;

  private final Provider<ISettingsView> viewProvider;

  public SettingsPresenter_Factory(
      MembersInjector<SettingsPresenter> settingsPresenterMembersInjector,
      Provider<ISettingsModel> modelProvider,
      Provider<ISettingsView> viewProvider) {
    this.settingsPresenterMembersInjector = settingsPresenterMembersInjector;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public SettingsPresenter get() {
    // Arguments are evaluated in order, so the model provider runs first, then the view provider,
    // then the constructor, and last the members injector.
    return MembersInjectors.injectMembers(
        settingsPresenterMembersInjector,
        new SettingsPresenter(modelProvider.get(), viewProvider.get()));
  }

  /**
   * Static entry point that only forwards its three arguments to the constructor.
   */
  public static Factory<SettingsPresenter> create(
      MembersInjector<SettingsPresenter> settingsPresenterMembersInjector,
      Provider<ISettingsModel> modelProvider,
      Provider<ISettingsView> viewProvider) {
    return new SettingsPresenter_Factory(settingsPresenterMembersInjector, modelProvider, viewProvider);
  }
}

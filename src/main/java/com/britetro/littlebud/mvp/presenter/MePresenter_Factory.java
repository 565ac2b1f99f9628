/*
 * Supplies MePresenter instances. create() keeps a members injector and model and view providers.
 * get() takes a model and a view from the providers, builds the presenter, runs member injection
 * and returns it.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.mvp.model.IMeModel;
import com.britetro.littlebud.mvp.view.IMeView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MePresenter_Factory implements Factory<MePresenter> {
  private final MembersInjector<MePresenter> mePresenterMembersInjector;

  private final Provider<IMeModel> modelProvider;

  private final Provider<IMeView> viewProvider;

  public MePresenter_Factory(
      MembersInjector<MePresenter> mePresenterMembersInjector,
      Provider<IMeModel> modelProvider,
      Provider<IMeView> viewProvider) {
    this.mePresenterMembersInjector = mePresenterMembersInjector;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  /**
   * Each invocation creates a separate presenter from newly requested dependencies. Member
   * injection follows construction, so the constructor sees no injected fields.
   */
  @Override
  public MePresenter get() {
    return MembersInjectors.injectMembers(
        mePresenterMembersInjector, new MePresenter(modelProvider.get(), viewProvider.get()));
  }

  public static Factory<MePresenter> create(
      MembersInjector<MePresenter> mePresenterMembersInjector,
      Provider<IMeModel> modelProvider,
      Provider<IMeView> viewProvider) {
    return new MePresenter_Factory(mePresenterMembersInjector, modelProvider, viewProvider);
  }
}

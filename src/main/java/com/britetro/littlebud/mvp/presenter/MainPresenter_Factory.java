/*
 * Builds MainPresenter instances from an IMainModel and an IMainView. The factory stores a members
 * injector and the two providers, and on each get() constructs a presenter from provided
 * dependencies and then runs member injection on it.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.mvp.model.IMainModel;
import com.britetro.littlebud.mvp.view.IMainView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final MembersInjector<MainPresenter> mainPresenterMembersInjector;

  private final Provider<IMainModel> modelProvider;

  private final Provider<IMainView> viewProvider;

  public MainPresenter_Factory(
      MembersInjector<MainPresenter> mainPresenterMembersInjector,
      Provider<IMainModel> modelProvider,
      Provider<IMainView> viewProvider) {
    this.mainPresenterMembersInjector = mainPresenterMembersInjector;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  /**
   * A fresh presenter is created on every call with no caching here. Injected members are set only
   * after the constructor has run.
   */
  @Override
  public MainPresenter get() {
    return MembersInjectors.injectMembers(
        mainPresenterMembersInjector, new MainPresenter(modelProvider.get(), viewProvider.get()));
  }

  public static Factory<MainPresenter> create(
      MembersInjector<MainPresenter> mainPresenterMembersInjector,
      Provider<IMainModel> modelProvider,
      Provider<IMainView> viewProvider) {
    return new MainPresenter_Factory(mainPresenterMembersInjector, modelProvider, viewProvider);
  }
}

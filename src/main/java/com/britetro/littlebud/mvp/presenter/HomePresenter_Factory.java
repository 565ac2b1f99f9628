/*
 * A Dagger Factory that builds a HomePresenter from a model provider and a view provider, then
 * runs member injection on the new instance.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.mvp.model.IHomeModel;
import com.britetro.littlebud.mvp.view.IHomeView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
  private final MembersInjector<HomePresenter> homePresenterMembersInjector;
  private final Provider<IHomeModel> modelProvider;
  private final Provider<IHomeView> viewProvider;

  public HomePresenter_Factory(
      MembersInjector<HomePresenter> homePresenterMembersInjector,
      Provider<IHomeModel> modelProvider,
      Provider<IHomeView> viewProvider) {
    this.homePresenterMembersInjector = homePresenterMembersInjector;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public HomePresenter get() {
    // Each get() calls both providers again and creates a new presenter, so this class caches no
    // instance. The presenter is returned as injectMembers gives it back.
    return MembersInjectors.injectMembers(
        homePresenterMembersInjector, new HomePresenter(modelProvider.get(), viewProvider.get()));
  }

  /**
   * A static shortcut that builds the factory from the same three arguments the constructor takes.
   */
  public static Factory<HomePresenter> create(
      MembersInjector<HomePresenter> homePresenterMembersInjector,
      Provider<IHomeModel> modelProvider,
      Provider<IHomeView> viewProvider) {
    return new HomePresenter_Factory(homePresenterMembersInjector, modelProvider, viewProvider);
  }
}

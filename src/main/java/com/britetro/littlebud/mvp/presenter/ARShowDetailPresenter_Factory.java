/*
 * Builds ARShowDetailPresenter instances for Dagger. Each get() pulls a fresh model and view from
 * their providers, calls the constructor, then runs the members injector over the new object
 * before returning it. create is a static shortcut that returns the same kind of factory as the
 * constructor.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.mvp.model.IARShowDetailModel;
import com.britetro.littlebud.mvp.view.IARShowDetailView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ARShowDetailPresenter_Factory
    implements Factory<ARShowDetailPresenter> {
  private final MembersInjector<ARShowDetailPresenter> aRShowDetailPresenterMembersInjector;

  /**
   * Providers are stored rather than called, so each presenter gets whatever model and view the
   * provider yields at get() time.
   */
  private final Provider<IARShowDetailModel> modelProvider;

  private final Provider<IARShowDetailView> viewProvider;

  public ARShowDetailPresenter_Factory(
      MembersInjector<ARShowDetailPresenter> aRShowDetailPresenterMembersInjector,
      Provider<IARShowDetailModel> modelProvider,
      Provider<IARShowDetailView> viewProvider) {
    this.aRShowDetailPresenterMembersInjector = aRShowDetailPresenterMembersInjector;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public ARShowDetailPresenter get() {
    // Constructor injection comes first and member injection second, so fields injected by the
    // members injector are not yet set while the constructor runs.
    return MembersInjectors.injectMembers(
        aRShowDetailPresenterMembersInjector,
        new ARShowDetailPresenter(modelProvider.get(), viewProvider.get()));
  }

  public static Factory<ARShowDetailPresenter> create(
      MembersInjector<ARShowDetailPresenter> aRShowDetailPresenterMembersInjector,
      Provider<IARShowDetailModel> modelProvider,
      Provider<IARShowDetailView> viewProvider) {
    return new ARShowDetailPresenter_Factory(
        aRShowDetailPresenterMembersInjector, modelProvider, viewProvider);
  }
}

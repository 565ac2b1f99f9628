/*
 * Supplies LivePresenter objects. create() keeps a members injector and model and view providers.
 * get() constructs a presenter from freshly provided dependencies, then runs member injection on
 * it.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.mvp.model.ILiveModel;
import com.britetro.littlebud.mvp.view.ILiveView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LivePresenter_Factory implements Factory<LivePresenter> {
  private final MembersInjector<LivePresenter> livePresenterMembersInjector;

  private final Provider<ILiveModel> modelProvider;

  private final Provider<ILiveView> viewProvider;

  public LivePresenter_Factory(
      MembersInjector<LivePresenter> livePresenterMembersInjector,
      Provider<ILiveModel> modelProvider,
      Provider<ILiveView> viewProvider) {
    this.livePresenterMembersInjector = livePresenterMembersInjector;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  /**
   * Each call yields a separate presenter, and each asks both providers again. Member injection
   * happens after construction, so the constructor cannot rely on injected fields.
   */
  @Override
  public LivePresenter get() {
    return MembersInjectors.injectMembers(
        livePresenterMembersInjector, new LivePresenter(modelProvider.get(), viewProvider.get()));
  }

  public static Factory<LivePresenter> create(
      MembersInjector<LivePresenter> livePresenterMembersInjector,
      Provider<ILiveModel> modelProvider,
      Provider<ILiveView> viewProvider) {
    return new LivePresenter_Factory(livePresenterMembersInjector, modelProvider, viewProvider);
  }
}

/*
 * Dagger factory that returns the ILiveView held by a LiveModule and refuses a null one.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.view.ILiveView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LiveModule_ProvideLiveViewFactory implements Factory<ILiveView> {
  private final LiveModule module;

  public LiveModule_ProvideLiveViewFactory(LiveModule module) {
    this.module = module;
  }

  @Override
  public ILiveView get() {
    // If the module was built with a null view, this throws NullPointerException carrying the
    // message below rather than returning null.
    return Preconditions.checkNotNull(
        module.provideLiveView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ILiveView> create(LiveModule module) {
    return new LiveModule_ProvideLiveViewFactory(module);
  }

  /** Proxies {@link LiveModule#provideLiveView()}. */
  public static ILiveView proxyProvideLiveView(LiveModule instance) {
    // Returns the module's view directly, skipping get()'s null check.
    return instance.provideLiveView();
  }
}

/*
 * Dagger factory that returns the IMeView stored in a MeModule and refuses a null one.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.view.IMeView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MeModule_ProvideMeViewFactory implements Factory<IMeView> {
  private final MeModule module;

  public MeModule_ProvideMeViewFactory(MeModule module) {
    this.module = module;
  }

  @Override
  public IMeView get() {
    // A module built with a null view makes this throw NullPointerException with the message below
    // rather than return null.
    return Preconditions.checkNotNull(
        module.provideMeView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IMeView> create(MeModule module) {
    return new MeModule_ProvideMeViewFactory(module);
  }

  /** Proxies {@link MeModule#provideMeView()}. */
  public static IMeView proxyProvideMeView(MeModule instance) {
    // Returns the module's view directly, with no null check.
    return instance.provideMeView();
  }
}

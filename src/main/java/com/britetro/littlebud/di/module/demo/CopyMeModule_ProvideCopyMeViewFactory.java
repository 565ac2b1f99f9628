/*
 * Supplies the ICopyMeView from a CopyMeModule through Dagger's Factory interface. get() delegates
 * to provideCopyMeView() and rejects null, while the static proxy returns the module's value
 * unchecked.
 */
package com.britetro.littlebud.di.module.demo;

import com.britetro.littlebud.mvp.view.demo.ICopyMeView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CopyMeModule_ProvideCopyMeViewFactory implements Factory<ICopyMeView> {
  private final CopyMeModule module;

  public CopyMeModule_ProvideCopyMeViewFactory(CopyMeModule module) {
    this.module = module;
  }

  @Override
  public ICopyMeView get() {
    // The view is the one given to CopyMeModule's constructor, so a module built with null throws
    // here on first request.
    return Preconditions.checkNotNull(
        module.provideCopyMeView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ICopyMeView> create(CopyMeModule module) {
    return new CopyMeModule_ProvideCopyMeViewFactory(module);
  }

  /** Proxies {@link CopyMeModule#provideCopyMeView()}. */
  public static ICopyMeView proxyProvideCopyMeView(CopyMeModule instance) {
    return instance.provideCopyMeView();
  }
}

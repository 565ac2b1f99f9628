/*
 * Dagger factory that returns the IMsgDetailView held by a MsgDetailModule and refuses a null one.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.view.IMsgDetailView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MsgDetailModule_ProvideMsgDetailViewFactory implements Factory<IMsgDetailView> {
  private final MsgDetailModule module;

  public MsgDetailModule_ProvideMsgDetailViewFactory(MsgDetailModule module) {
    this.module = module;
  }

  @Override
  public IMsgDetailView get() {
    // If the module was constructed with a null view, this throws NullPointerException carrying
    // the message below rather than returning null.
    return Preconditions.checkNotNull(
        module.provideMsgDetailView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IMsgDetailView> create(MsgDetailModule module) {
    return new MsgDetailModule_ProvideMsgDetailViewFactory(module);
  }

  /** Proxies {@link MsgDetailModule#provideMsgDetailView()}. */
  public static IMsgDetailView proxyProvideMsgDetailView(MsgDetailModule instance) {
    // Returns the module's stored view directly, without get()'s null check.
    return instance.provideMsgDetailView();
  }
}

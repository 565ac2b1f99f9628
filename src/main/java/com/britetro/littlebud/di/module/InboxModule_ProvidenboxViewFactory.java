/*
 * Supplies the IInboxView stored in an InboxModule by calling providenboxView on each get(); the
 * static proxy does not apply the null check that get() does.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.view.IInboxView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InboxModule_ProvidenboxViewFactory implements Factory<IInboxView> {
  private final InboxModule module;

  public InboxModule_ProvidenboxViewFactory(InboxModule module) {
    this.module = module;
  }

  @Override
  public IInboxView get() {
    // Example: new InboxModule(null) makes every get() throw NullPointerException here, because
    // providenboxView returns the constructor argument.
    return Preconditions.checkNotNull(module.providenboxView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IInboxView> create(InboxModule module) {
    return new InboxModule_ProvidenboxViewFactory(module);
  }

  /**
   * Proxies {@link InboxModule#providenboxView()}.
   */
  public static IInboxView proxyProvidenboxView(InboxModule instance) {
    return instance.providenboxView();
  }
}

/*
 * Supplies IInboxModel instances: get() takes an InboxModelImp from the injected provider, passes
 * it through InboxModule.providenboxModel, which returns it unchanged, and then rejects null. The
 * static proxy calls the same module method with an InboxModelImp supplied by the caller and no
 * null check.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.model.IInboxModel;
import com.britetro.littlebud.mvp.model.InboxModelImp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InboxModule_ProvidenboxModelFactory implements Factory<IInboxModel> {
  private final InboxModule module;

  /**
   * Queried once per get(), so whether callers share one InboxModelImp depends on this provider.
   */
  private final Provider<InboxModelImp> inboxModelImpProvider;

  public InboxModule_ProvidenboxModelFactory(InboxModule module,
      Provider<InboxModelImp> inboxModelImpProvider) {
    this.module = module;
    this.inboxModelImpProvider = inboxModelImpProvider;
  }

  @Override
  public IInboxModel get() {
    // A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.providenboxModel(inboxModelImpProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IInboxModel> create(InboxModule module,
      Provider<InboxModelImp> inboxModelImpProvider) {
    return new InboxModule_ProvidenboxModelFactory(module, inboxModelImpProvider);
  }

  /**
   * Proxies {@link InboxModule#providenboxModel(InboxModelImp)}.
   */
  public static IInboxModel proxyProvidenboxModel(InboxModule instance,
      InboxModelImp inboxModelImp) {
    return instance.providenboxModel(inboxModelImp);
  }
}

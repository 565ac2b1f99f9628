/*
 * Supplies IIndexModel instances: get() takes an IndexModelImp from the injected provider, passes
 * it through IndexModule.providendexModel, which returns it unchanged, and then rejects null. The
 * static proxy calls the same module method with an IndexModelImp supplied by the caller and no
 * null check.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.model.IIndexModel;
import com.britetro.littlebud.mvp.model.IndexModelImp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IndexModule_ProvidendexModelFactory implements Factory<IIndexModel> {
  private final IndexModule module;

  /**
   * Queried once per get(), so whether callers share one IndexModelImp depends on this provider.
   */
  private final Provider<IndexModelImp> indexModelImpProvider;

  public IndexModule_ProvidendexModelFactory(IndexModule module,
      Provider<IndexModelImp> indexModelImpProvider) {
    this.module = module;
    this.indexModelImpProvider = indexModelImpProvider;
  }

  @Override
  public IIndexModel get() {
    // A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.providendexModel(indexModelImpProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IIndexModel> create(IndexModule module,
      Provider<IndexModelImp> indexModelImpProvider) {
    return new IndexModule_ProvidendexModelFactory(module, indexModelImpProvider);
  }

  /**
   * Proxies {@link IndexModule#providendexModel(IndexModelImp)}.
   */
  public static IIndexModel proxyProvidendexModel(IndexModule instance,
      IndexModelImp indexModelImp) {
    return instance.providendexModel(indexModelImp);
  }
}

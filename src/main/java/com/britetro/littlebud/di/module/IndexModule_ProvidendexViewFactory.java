/*
 * Supplies the IIndexView stored in an IndexModule by calling providendexView on each get(); the
 * static proxy does not apply the null check that get() does.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.view.IIndexView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IndexModule_ProvidendexViewFactory implements Factory<IIndexView> {
  private final IndexModule module;

  public IndexModule_ProvidendexViewFactory(IndexModule module) {
    this.module = module;
  }

  @Override
  public IIndexView get() {
    // Example: new IndexModule(null) makes every get() throw NullPointerException here, because
    // providendexView returns the constructor argument.
    return Preconditions.checkNotNull(module.providendexView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IIndexView> create(IndexModule module) {
    return new IndexModule_ProvidendexViewFactory(module);
  }

  /**
   * Proxies {@link IndexModule#providendexView()}.
   */
  public static IIndexView proxyProvidendexView(IndexModule instance) {
    return instance.providendexView();
  }
}

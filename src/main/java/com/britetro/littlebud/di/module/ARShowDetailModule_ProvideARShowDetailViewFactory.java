/*
 * Dagger factory whose get returns the view held by the module. It throws a NullPointerException
 * with the given message if the module was constructed with a null view.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.view.IARShowDetailView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ARShowDetailModule_ProvideARShowDetailViewFactory implements Factory<IARShowDetailView> {
  private final ARShowDetailModule module;

  public ARShowDetailModule_ProvideARShowDetailViewFactory(ARShowDetailModule module) {
    this.module = module;
  }

  @Override
  public IARShowDetailView get() {
    return Preconditions.checkNotNull(
        module.provideARShowDetailView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IARShowDetailView> create(ARShowDetailModule module) {
    return new ARShowDetailModule_ProvideARShowDetailViewFactory(module);
  }

  /**
   * Static shortcut that calls the module directly and skips the null check applied in get.
   */
  public static IARShowDetailView proxyProvideARShowDetailView(ARShowDetailModule instance) {
    return instance.provideARShowDetailView();
  }
}

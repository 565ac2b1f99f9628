/*
 * Supplies the IHomeView stored in a HomeModule by calling provideHomeView on each get(); the
 * static proxy does not apply the null check that get() does.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.view.IHomeView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeModule_ProvideHomeViewFactory implements Factory<IHomeView> {
  private final HomeModule module;

  public HomeModule_ProvideHomeViewFactory(HomeModule module) {
    this.module = module;
  }

  @Override
  public IHomeView get() {
    // Example: new HomeModule(null) makes every get() throw NullPointerException here, because
    // provideHomeView returns the constructor argument as is.
    return Preconditions.checkNotNull(module.provideHomeView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IHomeView> create(HomeModule module) {
    return new HomeModule_ProvideHomeViewFactory(module);
  }

  /**
   * Proxies {@link HomeModule#provideHomeView()}.
   */
  public static IHomeView proxyProvideHomeView(HomeModule instance) {
    return instance.provideHomeView();
  }
}

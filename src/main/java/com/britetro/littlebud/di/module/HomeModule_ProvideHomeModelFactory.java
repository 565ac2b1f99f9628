/*
 * Supplies IHomeModel instances by taking a HomeModelImp from the injected provider and passing it
 * through HomeModule.provideHomeModel, which returns it unchanged. get() and the static proxy
 * share that path, but only get() checks for null.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.model.HomeModelImp;
import com.britetro.littlebud.mvp.model.IHomeModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_ProvideHomeModelFactory implements Factory<IHomeModel> {
  private final HomeModule module;

  /**
   * Queried once per get(), so whether callers share one HomeModelImp depends on this provider.
   */
  private final Provider<HomeModelImp> modelProvider;

  public HomeModule_ProvideHomeModelFactory(HomeModule module,
      Provider<HomeModelImp> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public IHomeModel get() {
    // A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideHomeModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IHomeModel> create(HomeModule module,
      Provider<HomeModelImp> modelProvider) {
    return new HomeModule_ProvideHomeModelFactory(module, modelProvider);
  }

  /**
   * Proxies {@link HomeModule#provideHomeModel(HomeModelImp)}.
   */
  public static IHomeModel proxyProvideHomeModel(HomeModule instance, HomeModelImp model) {
    return instance.provideHomeModel(model);
  }
}

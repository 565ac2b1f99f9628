/*
 * Supplies IHelpModel instances by taking a HelpModelImp from the injected provider and passing it
 * through HelpModule.provideHelpModel. Both get() and the static proxy route through that module
 * method, but only get() adds a null check.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.model.HelpModelImp;
import com.britetro.littlebud.mvp.model.IHelpModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HelpModule_ProvideHelpModelFactory implements Factory<IHelpModel> {
  private final HelpModule module;

  /**
   * Queried once per get(), so whether callers share one HelpModelImp depends on this provider.
   */
  private final Provider<HelpModelImp> modelProvider;

  public HelpModule_ProvideHelpModelFactory(HelpModule module,
      Provider<HelpModelImp> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public IHelpModel get() {
    // A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideHelpModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IHelpModel> create(HelpModule module,
      Provider<HelpModelImp> modelProvider) {
    return new HelpModule_ProvideHelpModelFactory(module, modelProvider);
  }

  /**
   * Proxies {@link HelpModule#provideHelpModel(HelpModelImp)}.
   */
  public static IHelpModel proxyProvideHelpModel(HelpModule instance, HelpModelImp model) {
    return instance.provideHelpModel(model);
  }
}

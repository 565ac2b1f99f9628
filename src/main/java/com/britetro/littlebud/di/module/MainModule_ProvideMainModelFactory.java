/*
 * Dagger factory for IMainModel: each get() pulls a MainModelImp from modelProvider, sends it
 * through MainModule.provideMainModel and rejects a null result.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.model.IMainModel;
import com.britetro.littlebud.mvp.model.MainModelImp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvideMainModelFactory implements Factory<IMainModel> {
  private final MainModule module;

  private final Provider<MainModelImp> modelProvider;

  public MainModule_ProvideMainModelFactory(
      MainModule module, Provider<MainModelImp> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public IMainModel get() {
    // A null from the provider passes straight through the module, which returns its argument, and
    // is then turned into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideMainModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IMainModel> create(
      MainModule module, Provider<MainModelImp> modelProvider) {
    return new MainModule_ProvideMainModelFactory(module, modelProvider);
  }

  /** Proxies {@link MainModule#provideMainModel(MainModelImp)}. */
  public static IMainModel proxyProvideMainModel(
      MainModule instance, MainModelImp model) {
    // Calls the module directly with the given model and no null check.
    return instance.provideMainModel(model);
  }
}

/*
 * Dagger factory for IMeModel: each get() takes a MeModelImp from modelProvider, runs it through
 * MeModule.provideMeModel and rejects a null result.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.model.IMeModel;
import com.britetro.littlebud.mvp.model.MeModelImp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MeModule_ProvideMeModelFactory implements Factory<IMeModel> {
  private final MeModule module;

  private final Provider<MeModelImp> modelProvider;

  public MeModule_ProvideMeModelFactory(MeModule module, Provider<MeModelImp> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public IMeModel get() {
    // The provider is asked on every get(), and a null from it or from the module becomes a
    // NullPointerException with this message instead of a returned null.
    return Preconditions.checkNotNull(
        module.provideMeModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IMeModel> create(MeModule module, Provider<MeModelImp> modelProvider) {
    return new MeModule_ProvideMeModelFactory(module, modelProvider);
  }

  /** Proxies {@link MeModule#provideMeModel(MeModelImp)}. */
  public static IMeModel proxyProvideMeModel(MeModule instance, MeModelImp model) {
    // Same module call as get(), without the null check.
    return instance.provideMeModel(model);
  }
}

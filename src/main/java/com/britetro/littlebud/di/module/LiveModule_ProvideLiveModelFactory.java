/*
 * Dagger factory for ILiveModel: each get() pulls a LiveModelImp from modelProvider, runs it
 * through LiveModule.provideLiveModel and rejects a null result.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.model.ILiveModel;
import com.britetro.littlebud.mvp.model.LiveModelImp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LiveModule_ProvideLiveModelFactory implements Factory<ILiveModel> {
  private final LiveModule module;

  private final Provider<LiveModelImp> modelProvider;

  public LiveModule_ProvideLiveModelFactory(
      LiveModule module, Provider<LiveModelImp> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ILiveModel get() {
    // The check runs on the module's return value, so a null from either the provider or the
    // module becomes a NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(
        module.provideLiveModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ILiveModel> create(
      LiveModule module, Provider<LiveModelImp> modelProvider) {
    return new LiveModule_ProvideLiveModelFactory(module, modelProvider);
  }

  /** Proxies {@link LiveModule#provideLiveModel(LiveModelImp)}. */
  public static ILiveModel proxyProvideLiveModel(
      LiveModule instance, LiveModelImp model) {
    // Unlike get(), hands back the module's result without the null check.
    return instance.provideLiveModel(model);
  }
}

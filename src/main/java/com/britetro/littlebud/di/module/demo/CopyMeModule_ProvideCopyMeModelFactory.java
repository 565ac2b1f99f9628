/*
 * Supplies ICopyMeModel objects through Dagger's Factory interface. Each get() obtains a
 * CopyMeModelImp from the held Provider, passes it to CopyMeModule.provideCopyMeModel, and throws
 * with the given message if that yields null. create() builds the factory, and the static proxy
 * invokes the module method with no null check.
 */
package com.britetro.littlebud.di.module.demo;

import com.britetro.littlebud.mvp.model.demo.CopyMeModelImp;
import com.britetro.littlebud.mvp.model.demo.ICopyMeModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CopyMeModule_ProvideCopyMeModelFactory implements Factory<ICopyMeModel> {
  private final CopyMeModule module;

  private final Provider<CopyMeModelImp> modelProvider;

  public CopyMeModule_ProvideCopyMeModelFactory(
      CopyMeModule module, Provider<CopyMeModelImp> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ICopyMeModel get() {
    // The provider is asked on every call, so instance reuse rests on the provider's scoping.
    return Preconditions.checkNotNull(
        module.provideCopyMeModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ICopyMeModel> create(
      CopyMeModule module, Provider<CopyMeModelImp> modelProvider) {
    return new CopyMeModule_ProvideCopyMeModelFactory(module, modelProvider);
  }

  /** Proxies {@link CopyMeModule#provideCopyMeModel(CopyMeModelImp)}. */
  public static ICopyMeModel proxyProvideCopyMeModel(
      CopyMeModule instance, CopyMeModelImp model) {
    // A null model passes straight through here, because the null check exists only in get().
    return instance.provideCopyMeModel(model);
  }
}

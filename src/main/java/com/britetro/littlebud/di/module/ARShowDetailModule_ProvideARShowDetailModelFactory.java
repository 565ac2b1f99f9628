/*
 * Dagger factory that produces an IARShowDetailModel on each get call. It pulls an
 * ARShowDetailModelImp from the supplied provider and passes it through the module's provide
 * method. Caching, if any, comes from whatever wraps this factory, not from the factory itself.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.model.ARShowDetailModelImp;
import com.britetro.littlebud.mvp.model.IARShowDetailModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ARShowDetailModule_ProvideARShowDetailModelFactory implements Factory<IARShowDetailModel> {
  private final ARShowDetailModule module;

  private final Provider<ARShowDetailModelImp> modelProvider;

  public ARShowDetailModule_ProvideARShowDetailModelFactory(
      ARShowDetailModule module, Provider<ARShowDetailModelImp> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public IARShowDetailModel get() {
    // A null result from the provide method raises a NullPointerException carrying this message,
    // because that method is not marked @Nullable.
    return Preconditions.checkNotNull(
        module.provideARShowDetailModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IARShowDetailModel> create(
      ARShowDetailModule module, Provider<ARShowDetailModelImp> modelProvider) {
    return new ARShowDetailModule_ProvideARShowDetailModelFactory(module, modelProvider);
  }

  /**
   * Calls the provide method directly with a ready model, skipping both the provider and the null
   * check done in get.
   */
  public static IARShowDetailModel proxyProvideARShowDetailModel(
      ARShowDetailModule instance, ARShowDetailModelImp model) {
    return instance.provideARShowDetailModel(model);
  }
}

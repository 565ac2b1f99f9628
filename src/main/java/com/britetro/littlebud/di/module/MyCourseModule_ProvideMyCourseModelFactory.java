/*
 * Dagger factory for IMyCourseModel: each get() takes a MyCourseModelImp from modelProvider, runs
 * it through MyCourseModule.provideMyCourseModel and rejects a null result.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.model.IMyCourseModel;
import com.britetro.littlebud.mvp.model.MyCourseModelImp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyCourseModule_ProvideMyCourseModelFactory implements Factory<IMyCourseModel> {
  private final MyCourseModule module;

  private final Provider<MyCourseModelImp> modelProvider;

  public MyCourseModule_ProvideMyCourseModelFactory(
      MyCourseModule module, Provider<MyCourseModelImp> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public IMyCourseModel get() {
    // The provider is asked on every get(); since the module returns its argument as is, a null
    // from the provider becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideMyCourseModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IMyCourseModel> create(
      MyCourseModule module, Provider<MyCourseModelImp> modelProvider) {
    return new MyCourseModule_ProvideMyCourseModelFactory(module, modelProvider);
  }

  /** Proxies {@link MyCourseModule#provideMyCourseModel(MyCourseModelImp)}. */
  public static IMyCourseModel proxyProvideMyCourseModel(
      MyCourseModule instance, MyCourseModelImp model) {
    // Calls the module directly with the given model, with none of get()'s null check.
    return instance.provideMyCourseModel(model);
  }
}

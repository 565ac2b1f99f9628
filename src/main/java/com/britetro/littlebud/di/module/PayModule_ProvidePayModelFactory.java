/*
 * Dagger factory for IPayModel: each get() pulls a PayModelImp from modelProvider, sends it
 * through PayModule.providePayModel and rejects a null result.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.model.IPayModel;
import com.britetro.littlebud.mvp.model.PayModelImp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PayModule_ProvidePayModelFactory implements Factory<IPayModel> {
  private final PayModule module;

  private final Provider<PayModelImp> modelProvider;

  public PayModule_ProvidePayModelFactory(
      PayModule module, Provider<PayModelImp> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public IPayModel get() {
    // A null from the provider passes through the module, which returns its argument, and is then
    // turned into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.providePayModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IPayModel> create(
      PayModule module, Provider<PayModelImp> modelProvider) {
    return new PayModule_ProvidePayModelFactory(module, modelProvider);
  }

  /** Proxies {@link PayModule#providePayModel(PayModelImp)}. */
  public static IPayModel proxyProvidePayModel(
      PayModule instance, PayModelImp model) {
    // Same module call as get(), without the null check.
    return instance.providePayModel(model);
  }
}

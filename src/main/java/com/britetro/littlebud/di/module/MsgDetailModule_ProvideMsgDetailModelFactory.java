/*
 * Dagger factory for IMsgDetailModel: each get() pulls a MsgDetailModelImp from modelProvider,
 * passes it through MsgDetailModule.provideMsgDetailModel and rejects a null result.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.model.IMsgDetailModel;
import com.britetro.littlebud.mvp.model.MsgDetailModelImp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MsgDetailModule_ProvideMsgDetailModelFactory implements Factory<IMsgDetailModel> {
  private final MsgDetailModule module;

  private final Provider<MsgDetailModelImp> modelProvider;

  public MsgDetailModule_ProvideMsgDetailModelFactory(
      MsgDetailModule module, Provider<MsgDetailModelImp> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public IMsgDetailModel get() {
    // The provider is queried anew on every get(); because the module returns its argument
    // unchanged, a null from the provider becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideMsgDetailModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IMsgDetailModel> create(
      MsgDetailModule module, Provider<MsgDetailModelImp> modelProvider) {
    return new MsgDetailModule_ProvideMsgDetailModelFactory(module, modelProvider);
  }

  /** Proxies {@link MsgDetailModule#provideMsgDetailModel(MsgDetailModelImp)}. */
  public static IMsgDetailModel proxyProvideMsgDetailModel(
      MsgDetailModule instance, MsgDetailModelImp model) {
    // Passes the given model straight through the module, skipping the null check done in get().
    return instance.provideMsgDetailModel(model);
  }
}

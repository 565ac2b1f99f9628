/*
 * Dagger factory for ICommonWebModel: get() takes a CommonWebModelImp from modelProvider, routes
 * it through CommonWebModule.provideCommonWebModel and refuses a null outcome. create() is the
 * static way to build the factory, and the proxy method invokes the module method directly with no
 * null check.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.model.CommonWebModelImp;
import com.britetro.littlebud.mvp.model.ICommonWebModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonWebModule_ProvideCommonWebModelFactory
    implements Factory<ICommonWebModel> {
  private final CommonWebModule module;

  private final Provider<CommonWebModelImp> modelProvider;

  public CommonWebModule_ProvideCommonWebModelFactory(
      CommonWebModule module, Provider<CommonWebModelImp> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ICommonWebModel get() {
    // modelProvider.get() runs before the module method. A null from either path ends in a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideCommonWebModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ICommonWebModel> create(
      CommonWebModule module, Provider<CommonWebModelImp> modelProvider) {
    return new CommonWebModule_ProvideCommonWebModelFactory(module, modelProvider);
  }

  public static ICommonWebModel proxyProvideCommonWebModel(
      CommonWebModule instance, CommonWebModelImp model) {
    return instance.provideCommonWebModel(model);
  }
}

/*
 * Dagger factory for the ICommonRichModel binding: get() pulls a CommonRichModelImp from the held
 * provider, passes it through CommonRichModule.provideCommonRichModel and rejects a null result.
 * create() wraps a module and provider in a new factory, while the proxy method calls the module
 * method directly and skips the null check.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.model.CommonRichModelImp;
import com.britetro.littlebud.mvp.model.ICommonRichModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonRichModule_ProvideCommonRichModelFactory
    implements Factory<ICommonRichModel> {
  private final CommonRichModule module;

  private final Provider<CommonRichModelImp> modelProvider;

  public CommonRichModule_ProvideCommonRichModelFactory(
      CommonRichModule module, Provider<CommonRichModelImp> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ICommonRichModel get() {
    // The provider is asked first, then the module. If the result is null, checkNotNull throws a
    // NullPointerException with this message instead of returning null.
    return Preconditions.checkNotNull(
        module.provideCommonRichModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ICommonRichModel> create(
      CommonRichModule module, Provider<CommonRichModelImp> modelProvider) {
    return new CommonRichModule_ProvideCommonRichModelFactory(module, modelProvider);
  }

  public static ICommonRichModel proxyProvideCommonRichModel(
      CommonRichModule instance, CommonRichModelImp model) {
    return instance.provideCommonRichModel(model);
  }
}

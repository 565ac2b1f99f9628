/*
 * Dagger factory that produces an IBindNewPhoneModel each time get is called. It takes a
 * BindNewPhoneModelImp from the supplied provider and passes it through the module's provide
 * method. This factory caches nothing, so reuse of the model depends on how the factory is
 * wrapped.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.model.BindNewPhoneModelImp;
import com.britetro.littlebud.mvp.model.IBindNewPhoneModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BindNewPhoneModule_ProvideBindNewPhoneModelFactory
    implements Factory<IBindNewPhoneModel> {
  private final BindNewPhoneModule module;

  private final Provider<BindNewPhoneModelImp> modelProvider;

  public BindNewPhoneModule_ProvideBindNewPhoneModelFactory(
      BindNewPhoneModule module, Provider<BindNewPhoneModelImp> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public IBindNewPhoneModel get() {
    // Throws NullPointerException with this message if the provide method yields null, because
    // that method is not marked @Nullable.
    return Preconditions.checkNotNull(
        module.provideBindNewPhoneModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IBindNewPhoneModel> create(
      BindNewPhoneModule module, Provider<BindNewPhoneModelImp> modelProvider) {
    return new BindNewPhoneModule_ProvideBindNewPhoneModelFactory(module, modelProvider);
  }

  /**
   * Invokes the provide method directly with a ready model, bypassing the provider and the null
   * check in get.
   */
  public static IBindNewPhoneModel proxyProvideBindNewPhoneModel(
      BindNewPhoneModule instance, BindNewPhoneModelImp model) {
    return instance.provideBindNewPhoneModel(model);
  }
}

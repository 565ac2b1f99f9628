/*
 * Dagger factory that builds an IBindPhoneModel on each get call. It pulls a BindPhoneModelImp
 * from the given provider and routes it through the module's provide method. The factory itself
 * keeps no instance between calls.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.model.BindPhoneModelImp;
import com.britetro.littlebud.mvp.model.IBindPhoneModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BindPhoneModule_ProvideBindPhoneModelFactory
    implements Factory<IBindPhoneModel> {
  private final BindPhoneModule module;

  private final Provider<BindPhoneModelImp> modelProvider;

  public BindPhoneModule_ProvideBindPhoneModelFactory(
      BindPhoneModule module, Provider<BindPhoneModelImp> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public IBindPhoneModel get() {
    // A null result from the provide method raises NullPointerException with this message, since
    // that method is not @Nullable.
    return Preconditions.checkNotNull(
        module.provideBindPhoneModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IBindPhoneModel> create(
      BindPhoneModule module, Provider<BindPhoneModelImp> modelProvider) {
    return new BindPhoneModule_ProvideBindPhoneModelFactory(module, modelProvider);
  }

  /**
   * Calls the provide method directly with a given model, skipping both the provider and the null
   * check.
   */
  public static IBindPhoneModel proxyProvideBindPhoneModel(
      BindPhoneModule instance, BindPhoneModelImp model) {
    return instance.provideBindPhoneModel(model);
  }
}

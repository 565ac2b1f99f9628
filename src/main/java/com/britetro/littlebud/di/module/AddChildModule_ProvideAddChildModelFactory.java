/*
 * Dagger factory that builds an IAddChildModel on each get call. It takes an AddChildModelImp from
 * the supplied provider and routes it through the module's provide method. The factory keeps no
 * instance of its own.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.model.AddChildModelImp;
import com.britetro.littlebud.mvp.model.IAddChildModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AddChildModule_ProvideAddChildModelFactory implements Factory<IAddChildModel> {
  private final AddChildModule module;

  private final Provider<AddChildModelImp> modelProvider;

  public AddChildModule_ProvideAddChildModelFactory(
      AddChildModule module, Provider<AddChildModelImp> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public IAddChildModel get() {
    // Throws NullPointerException with this message if the provide method returns null, since it
    // is not declared @Nullable.
    return Preconditions.checkNotNull(
        module.provideAddChildModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IAddChildModel> create(
      AddChildModule module, Provider<AddChildModelImp> modelProvider) {
    return new AddChildModule_ProvideAddChildModelFactory(module, modelProvider);
  }

  /**
   * Invokes the provide method directly with a given model, bypassing the provider and the null
   * check.
   */
  public static IAddChildModel proxyProvideAddChildModel(
      AddChildModule instance, AddChildModelImp model) {
    return instance.provideAddChildModel(model);
  }
}

/*
 * Dagger factory for ILoginRegModel: each get() takes a LoginRegModelImp from modelProvider,
 * passes it through LoginRegModule.provideLoginRegModel and rejects a null result.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.model.ILoginRegModel;
import com.britetro.littlebud.mvp.model.LoginRegModelImp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginRegModule_ProvideLoginRegModelFactory implements Factory<ILoginRegModel> {
  private final LoginRegModule module;

  private final Provider<LoginRegModelImp> modelProvider;

  public LoginRegModule_ProvideLoginRegModelFactory(
      LoginRegModule module, Provider<LoginRegModelImp> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ILoginRegModel get() {
    // The provider is queried on every get(); since the module returns its argument as is, a null
    // from the provider becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideLoginRegModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ILoginRegModel> create(
      LoginRegModule module, Provider<LoginRegModelImp> modelProvider) {
    return new LoginRegModule_ProvideLoginRegModelFactory(module, modelProvider);
  }

  /** Proxies {@link LoginRegModule#provideLoginRegModel(LoginRegModelImp)}. */
  public static ILoginRegModel proxyProvideLoginRegModel(
      LoginRegModule instance, LoginRegModelImp model) {
    // Passes the given model through the module with no null check, unlike get().
    return instance.provideLoginRegModel(model);
  }
}

/*
 * Dagger factory for ILoginModel: each get() takes a LoginModelImp from modelProvider, passes it
 * to LoginModule.provideLoginModel and rejects a null result.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.model.ILoginModel;
import com.britetro.littlebud.mvp.model.LoginModelImp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginModule_ProvideLoginModelFactory implements Factory<ILoginModel> {
  private final LoginModule module;

  private final Provider<LoginModelImp> modelProvider;

  public LoginModule_ProvideLoginModelFactory(
      LoginModule module, Provider<LoginModelImp> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ILoginModel get() {
    // The provider is asked again on every get(), and a null from it or from the module turns into
    // a NullPointerException with this message rather than a returned null.
    return Preconditions.checkNotNull(
        module.provideLoginModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ILoginModel> create(
      LoginModule module, Provider<LoginModelImp> modelProvider) {
    return new LoginModule_ProvideLoginModelFactory(module, modelProvider);
  }

  /** Proxies {@link LoginModule#provideLoginModel(LoginModelImp)}. */
  public static ILoginModel proxyProvideLoginModel(
      LoginModule instance, LoginModelImp model) {
    // Calls the module method straight through, with no null check.
    return instance.provideLoginModel(model);
  }
}

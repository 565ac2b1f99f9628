/*
 * Dagger factory that returns whatever LoginModule.provideLoginView yields, refusing null.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.view.ILoginView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginModule_ProvideLoginViewFactory implements Factory<ILoginView> {
  private final LoginModule module;

  public LoginModule_ProvideLoginViewFactory(LoginModule module) {
    this.module = module;
  }

  @Override
  public ILoginView get() {
    // A null from the module throws NullPointerException with the message below, so callers of
    // get() never receive null.
    return Preconditions.checkNotNull(
        module.provideLoginView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ILoginView> create(LoginModule module) {
    return new LoginModule_ProvideLoginViewFactory(module);
  }

  /** Proxies {@link LoginModule#provideLoginView()}. */
  public static ILoginView proxyProvideLoginView(LoginModule instance) {
    // Same module call as get(), but without the null check.
    return instance.provideLoginView();
  }
}

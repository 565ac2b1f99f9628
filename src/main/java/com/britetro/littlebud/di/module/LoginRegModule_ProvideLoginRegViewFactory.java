/*
 * Dagger factory that returns the ILoginRegView stored in a LoginRegModule and refuses a null one.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.view.ILoginRegView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginRegModule_ProvideLoginRegViewFactory implements Factory<ILoginRegView> {
  private final LoginRegModule module;

  public LoginRegModule_ProvideLoginRegViewFactory(LoginRegModule module) {
    this.module = module;
  }

  @Override
  public ILoginRegView get() {
    // If the module was constructed with a null view, get() throws NullPointerException with the
    // message below instead of returning null.
    return Preconditions.checkNotNull(
        module.provideLoginRegView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ILoginRegView> create(LoginRegModule module) {
    return new LoginRegModule_ProvideLoginRegViewFactory(module);
  }

  /** Proxies {@link LoginRegModule#provideLoginRegView()}. */
  public static ILoginRegView proxyProvideLoginRegView(LoginRegModule instance) {
    // Returns the module's stored view directly, skipping the null check in get().
    return instance.provideLoginRegView();
  }
}

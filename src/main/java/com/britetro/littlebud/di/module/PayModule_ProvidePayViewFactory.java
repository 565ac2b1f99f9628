/*
 * Dagger factory that returns the IPayView stored in a PayModule and refuses a null one.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.view.IPayView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PayModule_ProvidePayViewFactory implements Factory<IPayView> {
  private final PayModule module;

  public PayModule_ProvidePayViewFactory(PayModule module) {
    this.module = module;
  }

  @Override
  public IPayView get() {
    // If the module was constructed with a null view, this throws NullPointerException with the
    // message below rather than returning null.
    return Preconditions.checkNotNull(
        module.providePayView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IPayView> create(PayModule module) {
    return new PayModule_ProvidePayViewFactory(module);
  }

  /** Proxies {@link PayModule#providePayView()}. */
  public static IPayView proxyProvidePayView(PayModule instance) {
    // Returns the module's view directly, with no null check.
    return instance.providePayView();
  }
}

/*
 * Supplies IHelpView by calling HelpModule.provideHelpView on every get() and rejecting a null
 * result there; the static proxy calls the same method with no check.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.view.IHelpView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HelpModule_ProvideHelpViewFactory implements Factory<IHelpView> {
  private final HelpModule module;

  public HelpModule_ProvideHelpViewFactory(HelpModule module) {
    this.module = module;
  }

  @Override
  public IHelpView get() {
    // When provideHelpView yields null, this throws NullPointerException with this message instead
    // of handing null to the injection site.
    return Preconditions.checkNotNull(module.provideHelpView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IHelpView> create(HelpModule module) {
    return new HelpModule_ProvideHelpViewFactory(module);
  }

  /**
   * Proxies {@link HelpModule#provideHelpView()}.
   */
  public static IHelpView proxyProvideHelpView(HelpModule instance) {
    return instance.provideHelpView();
  }
}

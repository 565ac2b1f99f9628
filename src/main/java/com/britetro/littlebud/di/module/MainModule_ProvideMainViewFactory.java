/*
 * Adapts MainModule.provideMainView to Dagger's Factory: create wraps a module, and get asks that
 * module again on every call and rejects a null view.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.view.IMainView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvideMainViewFactory implements Factory<IMainView> {
  private final MainModule module;

  public MainModule_ProvideMainViewFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public IMainView get() {
    // Throws a NullPointerException carrying this message when the module returns null.
    return Preconditions.checkNotNull(
        module.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IMainView> create(MainModule module) {
    return new MainModule_ProvideMainViewFactory(module);
  }

  /** Proxies {@link MainModule#provideMainView()}. */
  public static IMainView proxyProvideMainView(MainModule instance) {
    return instance.provideMainView();
  }
}

/*
 * Adapts SettingsModule.provideSettingsView to Dagger's Factory: create wraps one module instance,
 * and each get call asks that module again and refuses a null view.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.view.ISettingsView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsModule_ProvideSettingsViewFactory implements Factory<ISettingsView> {
  private final SettingsModule module;

  public SettingsModule_ProvideSettingsViewFactory(SettingsModule module) {
    this.module = module;
  }

  @Override
  public ISettingsView get() {
    // A null from the module throws a NullPointerException with this message, because the binding
    // is not marked @Nullable.
    return Preconditions.checkNotNull(
        module.provideSettingsView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ISettingsView> create(SettingsModule module) {
    return new SettingsModule_ProvideSettingsViewFactory(module);
  }

  /** Proxies {@link SettingsModule#provideSettingsView()}. */
  public static ISettingsView proxyProvideSettingsView(SettingsModule instance) {
    return instance.provideSettingsView();
  }
}

/*
 * Supplies the IJSBridgeDemoView stored in a JSBridgeDemoModule by calling provideJSBridgeDemoView
 * on each get(); get() rejects null, while the static proxy returns whatever the module holds.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.view.IJSBridgeDemoView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class JSBridgeDemoModule_ProvideJSBridgeDemoViewFactory implements Factory<IJSBridgeDemoView> {
  private final JSBridgeDemoModule module;

  public JSBridgeDemoModule_ProvideJSBridgeDemoViewFactory(JSBridgeDemoModule module) {
    this.module = module;
  }

  @Override
  public IJSBridgeDemoView get() {
    // Example: new JSBridgeDemoModule(null) makes every get() throw NullPointerException here,
    // because provideJSBridgeDemoView returns the constructor argument.
    return Preconditions.checkNotNull(module.provideJSBridgeDemoView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Performs no checks and is the same as calling the constructor.
   */
  public static Factory<IJSBridgeDemoView> create(JSBridgeDemoModule module) {
    return new JSBridgeDemoModule_ProvideJSBridgeDemoViewFactory(module);
  }

  /**
   * Proxies {@link JSBridgeDemoModule#provideJSBridgeDemoView()}.
   */
  public static IJSBridgeDemoView proxyProvideJSBridgeDemoView(JSBridgeDemoModule instance) {
    return instance.provideJSBridgeDemoView();
  }
}

/*
 * Supplies IJSBridgeDemoModel instances: get() takes a JSBridgeDemoModelImp from the injected
 * provider, passes it through JSBridgeDemoModule.provideJSBridgeDemoModel, which returns it
 * unchanged, and then rejects null. The static proxy calls the same module method with an instance
 * supplied by the caller and no null check.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.model.IJSBridgeDemoModel;
import com.britetro.littlebud.mvp.model.JSBridgeDemoModelImp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JSBridgeDemoModule_ProvideJSBridgeDemoModelFactory implements Factory<IJSBridgeDemoModel> {
  private final JSBridgeDemoModule module;

  /**
   * Queried once per get(), so whether callers share one JSBridgeDemoModelImp depends on this
   * provider.
   */
  private final Provider<JSBridgeDemoModelImp> modelProvider;

  public JSBridgeDemoModule_ProvideJSBridgeDemoModelFactory(JSBridgeDemoModule module,
      Provider<JSBridgeDemoModelImp> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public IJSBridgeDemoModel get() {
    // A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideJSBridgeDemoModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The arguments are not checked, so a null module or provider fails only on the first get().
   */
  public static Factory<IJSBridgeDemoModel> create(JSBridgeDemoModule module,
      Provider<JSBridgeDemoModelImp> modelProvider) {
    return new JSBridgeDemoModule_ProvideJSBridgeDemoModelFactory(module, modelProvider);
  }

  /**
   * Proxies {@link JSBridgeDemoModule#provideJSBridgeDemoModel(JSBridgeDemoModelImp)}.
   */
  public static IJSBridgeDemoModel proxyProvideJSBridgeDemoModel(JSBridgeDemoModule instance,
      JSBridgeDemoModelImp model) {
    return instance.provideJSBridgeDemoModel(model);
  }
}

/*
 * Dagger factory for ICommonWebView. get() returns the view stored in the held CommonWebModule
 * after a null check, create() wraps a module, and the proxy method reads the view unchecked.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.view.ICommonWebView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonWebModule_ProvideCommonWebViewFactory
    implements Factory<ICommonWebView> {
  private final CommonWebModule module;

  public CommonWebModule_ProvideCommonWebViewFactory(CommonWebModule module) {
    this.module = module;
  }

  @Override
  public ICommonWebView get() {
    // Throws a NullPointerException if the module was built with a null view.
    return Preconditions.checkNotNull(
        module.provideCommonWebView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ICommonWebView> create(CommonWebModule module) {
    return new CommonWebModule_ProvideCommonWebViewFactory(module);
  }

  public static ICommonWebView proxyProvideCommonWebView(CommonWebModule instance) {
    return instance.provideCommonWebView();
  }
}

/*
 * Dagger factory for ICommonRichView that asks the held CommonRichModule for its stored view on
 * every get() and fails on null. create() builds the factory, and the proxy method reads the view
 * without that check.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.view.ICommonRichView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonRichModule_ProvideCommonRichViewFactory
    implements Factory<ICommonRichView> {
  private final CommonRichModule module;

  public CommonRichModule_ProvideCommonRichViewFactory(CommonRichModule module) {
    this.module = module;
  }

  @Override
  public ICommonRichView get() {
    // A module constructed with a null view makes this call throw a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideCommonRichView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ICommonRichView> create(CommonRichModule module) {
    return new CommonRichModule_ProvideCommonRichViewFactory(module);
  }

  public static ICommonRichView proxyProvideCommonRichView(CommonRichModule instance) {
    return instance.provideCommonRichView();
  }
}

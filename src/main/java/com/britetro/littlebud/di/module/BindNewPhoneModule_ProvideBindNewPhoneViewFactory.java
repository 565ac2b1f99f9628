/*
 * Dagger factory whose get returns the view held by BindNewPhoneModule. It throws
 * NullPointerException with the given message when the module was built with a null view.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.view.IBindNewPhoneView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BindNewPhoneModule_ProvideBindNewPhoneViewFactory
    implements Factory<IBindNewPhoneView> {
  private final BindNewPhoneModule module;

  public BindNewPhoneModule_ProvideBindNewPhoneViewFactory(BindNewPhoneModule module) {
    this.module = module;
  }

  @Override
  public IBindNewPhoneView get() {
    return Preconditions.checkNotNull(
        module.provideBindNewPhoneView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IBindNewPhoneView> create(BindNewPhoneModule module) {
    return new BindNewPhoneModule_ProvideBindNewPhoneViewFactory(module);
  }

  /**
   * Static shortcut into the module that skips the null check applied in get.
   */
  public static IBindNewPhoneView proxyProvideBindNewPhoneView(BindNewPhoneModule instance) {
    return instance.provideBindNewPhoneView();
  }
}

/*
 * Dagger factory returning the view stored in BindPhoneModule. A module constructed with a null
 * view makes get throw NullPointerException with the given message.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.view.IBindPhoneView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BindPhoneModule_ProvideBindPhoneViewFactory implements Factory<IBindPhoneView> {
  private final BindPhoneModule module;

  public BindPhoneModule_ProvideBindPhoneViewFactory(BindPhoneModule module) {
    this.module = module;
  }

  @Override
  public IBindPhoneView get() {
    return Preconditions.checkNotNull(
        module.provideBindPhoneView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IBindPhoneView> create(BindPhoneModule module) {
    return new BindPhoneModule_ProvideBindPhoneViewFactory(module);
  }

  /**
   * Direct call into the module, without the null check performed in get.
   */
  public static IBindPhoneView proxyProvideBindPhoneView(BindPhoneModule instance) {
    return instance.provideBindPhoneView();
  }
}

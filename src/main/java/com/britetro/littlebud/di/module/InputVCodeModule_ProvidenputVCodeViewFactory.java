/*
 * Supplies the IInputVCodeView stored in an InputVCodeModule by calling providenputVCodeView on
 * each get(); get() rejects null, while the static proxy returns whatever the module holds.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.view.IInputVCodeView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InputVCodeModule_ProvidenputVCodeViewFactory implements Factory<IInputVCodeView> {
  private final InputVCodeModule module;

  public InputVCodeModule_ProvidenputVCodeViewFactory(InputVCodeModule module) {
    this.module = module;
  }

  @Override
  public IInputVCodeView get() {
    // Example: new InputVCodeModule(null) makes every get() throw NullPointerException here,
    // because providenputVCodeView returns the constructor argument.
    return Preconditions.checkNotNull(module.providenputVCodeView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IInputVCodeView> create(InputVCodeModule module) {
    return new InputVCodeModule_ProvidenputVCodeViewFactory(module);
  }

  /**
   * Proxies {@link InputVCodeModule#providenputVCodeView()}.
   */
  public static IInputVCodeView proxyProvidenputVCodeView(InputVCodeModule instance) {
    // No null check here, so a module built with null yields null.
    return instance.providenputVCodeView();
  }
}

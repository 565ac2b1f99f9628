/*
 * Dagger factory returning the view stored in AddChildModule. A null view, from a module built
 * with null, causes get to throw NullPointerException.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.view.IAddChildView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddChildModule_ProvideAddChildViewFactory implements Factory<IAddChildView> {
  private final AddChildModule module;

  public AddChildModule_ProvideAddChildViewFactory(AddChildModule module) {
    this.module = module;
  }

  @Override
  public IAddChildView get() {
    return Preconditions.checkNotNull(
        module.provideAddChildView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IAddChildView> create(AddChildModule module) {
    return new AddChildModule_ProvideAddChildViewFactory(module);
  }

  /**
   * Direct call into the module that skips the null check performed in get.
   */
  public static IAddChildView proxyProvideAddChildView(AddChildModule instance) {
    return instance.provideAddChildView();
  }
}

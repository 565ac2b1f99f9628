/*
 * Dagger factory for IContactUsView. Each get() reads the view from the held ContactUsModule and
 * checks it for null, create() wraps a module, and the proxy method skips the check.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.view.IContactUsView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContactUsModule_ProvideContactUsViewFactory
    implements Factory<IContactUsView> {
  private final ContactUsModule module;

  public ContactUsModule_ProvideContactUsViewFactory(ContactUsModule module) {
    this.module = module;
  }

  @Override
  public IContactUsView get() {
    // A null view given to the ContactUsModule constructor surfaces here as a
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideContactUsView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IContactUsView> create(ContactUsModule module) {
    return new ContactUsModule_ProvideContactUsViewFactory(module);
  }

  public static IContactUsView proxyProvideContactUsView(ContactUsModule instance) {
    return instance.provideContactUsView();
  }
}

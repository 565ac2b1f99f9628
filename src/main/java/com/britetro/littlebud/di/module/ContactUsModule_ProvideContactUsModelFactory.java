/*
 * Dagger factory for IContactUsModel: get() obtains a ContactUsModelImp from modelProvider, passes
 * it to ContactUsModule.provideContactUsModel and rejects a null result. create() builds a factory
 * from a module and provider, and the proxy method calls the module method directly without the
 * null check.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.model.ContactUsModelImp;
import com.britetro.littlebud.mvp.model.IContactUsModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContactUsModule_ProvideContactUsModelFactory
    implements Factory<IContactUsModel> {
  private final ContactUsModule module;

  private final Provider<ContactUsModelImp> modelProvider;

  public ContactUsModule_ProvideContactUsModelFactory(
      ContactUsModule module, Provider<ContactUsModelImp> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public IContactUsModel get() {
    // The provider is called first. If the module then returns null, this throws a
    // NullPointerException carrying the message.
    return Preconditions.checkNotNull(
        module.provideContactUsModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IContactUsModel> create(
      ContactUsModule module, Provider<ContactUsModelImp> modelProvider) {
    return new ContactUsModule_ProvideContactUsModelFactory(module, modelProvider);
  }

  public static IContactUsModel proxyProvideContactUsModel(
      ContactUsModule instance, ContactUsModelImp model) {
    return instance.provideContactUsModel(model);
  }
}

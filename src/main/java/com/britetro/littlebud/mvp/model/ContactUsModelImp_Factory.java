/*
 * Dagger factory in which each get call builds a new ContactUsModelImp and runs the stored members
 * injector on it before returning it; create wraps an injector in a new factory.
 */
package com.britetro.littlebud.mvp.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ContactUsModelImp_Factory implements Factory<ContactUsModelImp> {
  private final MembersInjector<ContactUsModelImp> contactUsModelImpMembersInjector;

  public ContactUsModelImp_Factory(MembersInjector<ContactUsModelImp> contactUsModelImpMembersInjector) {
    this.contactUsModelImpMembersInjector = contactUsModelImpMembersInjector;
  }

  @Override
  public ContactUsModelImp get() {
    // Nothing is cached, so each call returns a separate object.
    return MembersInjectors.injectMembers(contactUsModelImpMembersInjector, new ContactUsModelImp());
  }

  public static Factory<ContactUsModelImp> create(
      MembersInjector<ContactUsModelImp> contactUsModelImpMembersInjector) {
    return new ContactUsModelImp_Factory(contactUsModelImpMembersInjector);
  }
}

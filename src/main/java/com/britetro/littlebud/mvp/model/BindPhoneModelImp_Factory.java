/*
 * Dagger factory in which each get call builds a new BindPhoneModelImp and runs the stored members
 * injector on it before returning it; create wraps an injector in a new factory.
 */
package com.britetro.littlebud.mvp.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class BindPhoneModelImp_Factory implements Factory<BindPhoneModelImp> {
  private final MembersInjector<BindPhoneModelImp> bindPhoneModelImpMembersInjector;

  public BindPhoneModelImp_Factory(MembersInjector<BindPhoneModelImp> bindPhoneModelImpMembersInjector) {
    this.bindPhoneModelImpMembersInjector = bindPhoneModelImpMembersInjector;
  }

  @Override
  public BindPhoneModelImp get() {
    // Nothing is cached, so each call returns a separate object.
    return MembersInjectors.injectMembers(bindPhoneModelImpMembersInjector, new BindPhoneModelImp());
  }

  public static Factory<BindPhoneModelImp> create(
      MembersInjector<BindPhoneModelImp> bindPhoneModelImpMembersInjector) {
    return new BindPhoneModelImp_Factory(bindPhoneModelImpMembersInjector);
  }
}

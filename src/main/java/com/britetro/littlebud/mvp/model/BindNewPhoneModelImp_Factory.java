/*
 * Dagger factory in which each get call builds a new BindNewPhoneModelImp and runs the stored
 * members injector on it before returning it; the static create method wraps an injector in a new
 * factory.
 */
package com.britetro.littlebud.mvp.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class BindNewPhoneModelImp_Factory implements Factory<BindNewPhoneModelImp> {
  private final MembersInjector<BindNewPhoneModelImp> bindNewPhoneModelImpMembersInjector;

  public BindNewPhoneModelImp_Factory(MembersInjector<BindNewPhoneModelImp> bindNewPhoneModelImpMembersInjector) {
    this.bindNewPhoneModelImpMembersInjector = bindNewPhoneModelImpMembersInjector;
  }

  @Override
  public BindNewPhoneModelImp get() {
    // Nothing is cached, so two get calls return two separate objects.
    return MembersInjectors.injectMembers(bindNewPhoneModelImpMembersInjector, new BindNewPhoneModelImp());
  }

  public static Factory<BindNewPhoneModelImp> create(
      MembersInjector<BindNewPhoneModelImp> bindNewPhoneModelImpMembersInjector) {
    return new BindNewPhoneModelImp_Factory(bindNewPhoneModelImpMembersInjector);
  }
}

/*
 * Dagger factory for LoginModelImp: each get() makes a new instance with the no-argument
 * constructor, lets the stored MembersInjector fill it, and returns that instance, so repeated
 * calls yield distinct objects.
 */
package com.britetro.littlebud.mvp.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class LoginModelImp_Factory implements Factory<LoginModelImp> {
  private final MembersInjector<LoginModelImp> loginModelImpMembersInjector;

  public LoginModelImp_Factory(MembersInjector<LoginModelImp> loginModelImpMembersInjector) {
    this.loginModelImpMembersInjector = loginModelImpMembersInjector;
  }

  @Override
  public LoginModelImp get() {
    return MembersInjectors.injectMembers(loginModelImpMembersInjector, new LoginModelImp());
  }

  /**
   * Static helper that wraps the injector in a new factory.
   */
  public static Factory<LoginModelImp> create(
      MembersInjector<LoginModelImp> loginModelImpMembersInjector) {
    return new LoginModelImp_Factory(loginModelImpMembersInjector);
  }
}

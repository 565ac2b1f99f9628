/*
 * Dagger factory for LoginRegModelImp: each get() creates a new instance with the no-argument
 * constructor, passes it through the stored MembersInjector, and returns it, so this class holds
 * no instance of its own.
 */
package com.britetro.littlebud.mvp.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class LoginRegModelImp_Factory implements Factory<LoginRegModelImp> {
  private final MembersInjector<LoginRegModelImp> loginRegModelImpMembersInjector;

  public LoginRegModelImp_Factory(MembersInjector<LoginRegModelImp> loginRegModelImpMembersInjector) {
    this.loginRegModelImpMembersInjector = loginRegModelImpMembersInjector;
  }

  @Override
  public LoginRegModelImp get() {
    return MembersInjectors.injectMembers(loginRegModelImpMembersInjector, new LoginRegModelImp());
  }

  /**
   * Static alternative to the constructor; it wraps the given injector in a new factory.
   */
  public static Factory<LoginRegModelImp> create(
      MembersInjector<LoginRegModelImp> loginRegModelImpMembersInjector) {
    return new LoginRegModelImp_Factory(loginRegModelImpMembersInjector);
  }
}

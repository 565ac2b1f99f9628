/*
 * Dagger factory for UserInfoModelImp: each get() builds a new instance with the no-argument
 * constructor, runs it through the stored MembersInjector, and returns it, so repeated calls give
 * distinct objects.
 */
package com.britetro.littlebud.mvp.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class UserInfoModelImp_Factory implements Factory<UserInfoModelImp> {
  private final MembersInjector<UserInfoModelImp> userInfoModelImpMembersInjector;

  public UserInfoModelImp_Factory(MembersInjector<UserInfoModelImp> userInfoModelImpMembersInjector) {
    this.userInfoModelImpMembersInjector = userInfoModelImpMembersInjector;
  }

  @Override
  public UserInfoModelImp get() {
    return MembersInjectors.injectMembers(userInfoModelImpMembersInjector, new UserInfoModelImp());
  }

  /**
   * Static alternative to the constructor; it wraps the given injector in a new factory.
   */
  public static Factory<UserInfoModelImp> create(
      MembersInjector<UserInfoModelImp> userInfoModelImpMembersInjector) {
    return new UserInfoModelImp_Factory(userInfoModelImpMembersInjector);
  }
}

/*
 * Dagger factory for ProfileModelImp: each get() constructs a new instance with the no-argument
 * constructor, lets the stored MembersInjector fill it, and returns it, so every call yields a
 * separate object.
 */
package com.britetro.littlebud.mvp.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ProfileModelImp_Factory implements Factory<ProfileModelImp> {
  private final MembersInjector<ProfileModelImp> profileModelImpMembersInjector;

  public ProfileModelImp_Factory(MembersInjector<ProfileModelImp> profileModelImpMembersInjector) {
    this.profileModelImpMembersInjector = profileModelImpMembersInjector;
  }

  @Override
  public ProfileModelImp get() {
    return MembersInjectors.injectMembers(profileModelImpMembersInjector, new ProfileModelImp());
  }

  /**
   * Static alternative to the constructor; it wraps the given injector in a new factory.
   */
  public static Factory<ProfileModelImp> create(
      MembersInjector<ProfileModelImp> profileModelImpMembersInjector) {
    return new ProfileModelImp_Factory(profileModelImpMembersInjector);
  }
}

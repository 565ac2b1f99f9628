/*
 * Dagger factory for MeModelImp: each get() builds a new instance, runs it through the stored
 * MembersInjector, and returns it, so repeated calls give distinct objects.
 */
package com.britetro.littlebud.mvp.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MeModelImp_Factory implements Factory<MeModelImp> {
  private final MembersInjector<MeModelImp> meModelImpMembersInjector;

  public MeModelImp_Factory(MembersInjector<MeModelImp> meModelImpMembersInjector) {
    this.meModelImpMembersInjector = meModelImpMembersInjector;
  }

  @Override
  public MeModelImp get() {
    return MembersInjectors.injectMembers(meModelImpMembersInjector, new MeModelImp());
  }

  /**
   * Static helper that wraps the injector in a new factory.
   */
  public static Factory<MeModelImp> create(
      MembersInjector<MeModelImp> meModelImpMembersInjector) {
    return new MeModelImp_Factory(meModelImpMembersInjector);
  }
}

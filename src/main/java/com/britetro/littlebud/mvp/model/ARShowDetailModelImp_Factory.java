/*
 * Dagger factory in which each get call builds a new ARShowDetailModelImp and runs the stored
 * members injector on it before returning it; the static create method wraps an injector in a new
 * factory.
 */
package com.britetro.littlebud.mvp.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ARShowDetailModelImp_Factory implements Factory<ARShowDetailModelImp> {
  private final MembersInjector<ARShowDetailModelImp> aRShowDetailModelImpMembersInjector;

  public ARShowDetailModelImp_Factory(MembersInjector<ARShowDetailModelImp> aRShowDetailModelImpMembersInjector) {
    this.aRShowDetailModelImpMembersInjector = aRShowDetailModelImpMembersInjector;
  }

  @Override
  public ARShowDetailModelImp get() {
    // Nothing is cached, so two get calls return two separate objects.
    return MembersInjectors.injectMembers(aRShowDetailModelImpMembersInjector, new ARShowDetailModelImp());
  }

  public static Factory<ARShowDetailModelImp> create(
      MembersInjector<ARShowDetailModelImp> aRShowDetailModelImpMembersInjector) {
    return new ARShowDetailModelImp_Factory(aRShowDetailModelImpMembersInjector);
  }
}

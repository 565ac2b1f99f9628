/*
 * Dagger factory in which each get call builds a new HomeModelImp and runs the stored members
 * injector on it before returning it, never caching; create wraps an injector in a new factory.
 */
package com.britetro.littlebud.mvp.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class HomeModelImp_Factory implements Factory<HomeModelImp> {
  private final MembersInjector<HomeModelImp> homeModelImpMembersInjector;

  public HomeModelImp_Factory(MembersInjector<HomeModelImp> homeModelImpMembersInjector) {
    this.homeModelImpMembersInjector = homeModelImpMembersInjector;
  }

  @Override
  public HomeModelImp get() {
    return MembersInjectors.injectMembers(homeModelImpMembersInjector, new HomeModelImp());
  }

  public static Factory<HomeModelImp> create(
      MembersInjector<HomeModelImp> homeModelImpMembersInjector) {
    return new HomeModelImp_Factory(homeModelImpMembersInjector);
  }
}

/*
 * Dagger factory in which each get call builds a new HelpModelImp and runs the stored members
 * injector on it before returning it, never caching; create wraps an injector in a new factory.
 */
package com.britetro.littlebud.mvp.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class HelpModelImp_Factory implements Factory<HelpModelImp> {
  private final MembersInjector<HelpModelImp> helpModelImpMembersInjector;

  public HelpModelImp_Factory(MembersInjector<HelpModelImp> helpModelImpMembersInjector) {
    this.helpModelImpMembersInjector = helpModelImpMembersInjector;
  }

  @Override
  public HelpModelImp get() {
    return MembersInjectors.injectMembers(helpModelImpMembersInjector, new HelpModelImp());
  }

  public static Factory<HelpModelImp> create(
      MembersInjector<HelpModelImp> helpModelImpMembersInjector) {
    return new HelpModelImp_Factory(helpModelImpMembersInjector);
  }
}

/*
 * Dagger factory for MainModelImp: every get() call constructs a fresh instance, applies the held
 * MembersInjector, and returns it, with nothing cached between calls.
 */
package com.britetro.littlebud.mvp.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MainModelImp_Factory implements Factory<MainModelImp> {
  private final MembersInjector<MainModelImp> mainModelImpMembersInjector;

  public MainModelImp_Factory(MembersInjector<MainModelImp> mainModelImpMembersInjector) {
    this.mainModelImpMembersInjector = mainModelImpMembersInjector;
  }

  @Override
  public MainModelImp get() {
    return MembersInjectors.injectMembers(mainModelImpMembersInjector, new MainModelImp());
  }

  /**
   * Static entry point that wraps the injector in a new factory.
   */
  public static Factory<MainModelImp> create(
      MembersInjector<MainModelImp> mainModelImpMembersInjector) {
    return new MainModelImp_Factory(mainModelImpMembersInjector);
  }
}

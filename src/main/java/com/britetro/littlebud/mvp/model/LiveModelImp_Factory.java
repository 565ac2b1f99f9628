/*
 * Dagger factory for LiveModelImp: every get() call constructs a fresh instance, applies the held
 * MembersInjector to it, and returns it, with nothing cached between calls.
 */
package com.britetro.littlebud.mvp.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class LiveModelImp_Factory implements Factory<LiveModelImp> {
  private final MembersInjector<LiveModelImp> liveModelImpMembersInjector;

  public LiveModelImp_Factory(MembersInjector<LiveModelImp> liveModelImpMembersInjector) {
    this.liveModelImpMembersInjector = liveModelImpMembersInjector;
  }

  @Override
  public LiveModelImp get() {
    return MembersInjectors.injectMembers(liveModelImpMembersInjector, new LiveModelImp());
  }

  /**
   * Static entry point that wraps the injector in a new factory.
   */
  public static Factory<LiveModelImp> create(
      MembersInjector<LiveModelImp> liveModelImpMembersInjector) {
    return new LiveModelImp_Factory(liveModelImpMembersInjector);
  }
}

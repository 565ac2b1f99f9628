/*
 * Dagger factory for PayModelImp: each get() builds a new instance, runs it through the stored
 * MembersInjector, and returns it, with nothing cached between calls.
 */
package com.britetro.littlebud.mvp.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PayModelImp_Factory implements Factory<PayModelImp> {
  private final MembersInjector<PayModelImp> payModelImpMembersInjector;

  public PayModelImp_Factory(MembersInjector<PayModelImp> payModelImpMembersInjector) {
    this.payModelImpMembersInjector = payModelImpMembersInjector;
  }

  @Override
  public PayModelImp get() {
    return MembersInjectors.injectMembers(payModelImpMembersInjector, new PayModelImp());
  }

  /**
   * Static entry point that wraps the injector in a new factory.
   */
  public static Factory<PayModelImp> create(
      MembersInjector<PayModelImp> payModelImpMembersInjector) {
    return new PayModelImp_Factory(payModelImpMembersInjector);
  }
}

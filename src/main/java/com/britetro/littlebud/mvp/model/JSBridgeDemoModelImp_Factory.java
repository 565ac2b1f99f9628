/*
 * Dagger factory in which each get call builds a new JSBridgeDemoModelImp and runs the stored
 * members injector on it before returning it; the static create method wraps an injector in a new
 * factory.
 */
package com.britetro.littlebud.mvp.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class JSBridgeDemoModelImp_Factory implements Factory<JSBridgeDemoModelImp> {
  private final MembersInjector<JSBridgeDemoModelImp> jSBridgeDemoModelImpMembersInjector;

  public JSBridgeDemoModelImp_Factory(MembersInjector<JSBridgeDemoModelImp> jSBridgeDemoModelImpMembersInjector) {
    this.jSBridgeDemoModelImpMembersInjector = jSBridgeDemoModelImpMembersInjector;
  }

  @Override
  public JSBridgeDemoModelImp get() {
    // Nothing is cached, so two get calls return two separate objects.
    return MembersInjectors.injectMembers(jSBridgeDemoModelImpMembersInjector, new JSBridgeDemoModelImp());
  }

  public static Factory<JSBridgeDemoModelImp> create(
      MembersInjector<JSBridgeDemoModelImp> jSBridgeDemoModelImpMembersInjector) {
    return new JSBridgeDemoModelImp_Factory(jSBridgeDemoModelImpMembersInjector);
  }
}

/*
 * Dagger factory for ScanQRModelImp: each get() builds a new instance with the no-argument
 * constructor, runs it through the stored MembersInjector, and returns it, with nothing cached
 * between calls.
 */
package com.britetro.littlebud.mvp.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ScanQRModelImp_Factory implements Factory<ScanQRModelImp> {
  private final MembersInjector<ScanQRModelImp> scanQRModelImpMembersInjector;

  public ScanQRModelImp_Factory(MembersInjector<ScanQRModelImp> scanQRModelImpMembersInjector) {
    this.scanQRModelImpMembersInjector = scanQRModelImpMembersInjector;
  }

  @Override
  public ScanQRModelImp get() {
    return MembersInjectors.injectMembers(scanQRModelImpMembersInjector, new ScanQRModelImp());
  }

  /**
   * Static helper that wraps the injector in a new factory.
   */
  public static Factory<ScanQRModelImp> create(
      MembersInjector<ScanQRModelImp> scanQRModelImpMembersInjector) {
    return new ScanQRModelImp_Factory(scanQRModelImpMembersInjector);
  }
}

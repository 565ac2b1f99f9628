/*
 * Dagger factory in which each get call builds a new DeviceMgrModelImp and runs the stored members
 * injector on it before returning it; create wraps an injector in a new factory.
 */
package com.britetro.littlebud.mvp.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class DeviceMgrModelImp_Factory implements Factory<DeviceMgrModelImp> {
  private final MembersInjector<DeviceMgrModelImp> deviceMgrModelImpMembersInjector;

  public DeviceMgrModelImp_Factory(MembersInjector<DeviceMgrModelImp> deviceMgrModelImpMembersInjector) {
    this.deviceMgrModelImpMembersInjector = deviceMgrModelImpMembersInjector;
  }

  @Override
  public DeviceMgrModelImp get() {
    // Nothing is cached, so each call returns a separate object.
    return MembersInjectors.injectMembers(deviceMgrModelImpMembersInjector, new DeviceMgrModelImp());
  }

  public static Factory<DeviceMgrModelImp> create(
      MembersInjector<DeviceMgrModelImp> deviceMgrModelImpMembersInjector) {
    return new DeviceMgrModelImp_Factory(deviceMgrModelImpMembersInjector);
  }
}

/*
 * Dagger factory for IDeviceMgrView. get() returns the view held by the DeviceMgrModule after a
 * null check, create() wraps a module, and the proxy method reads the view unchecked.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.view.IDeviceMgrView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceMgrModule_ProvideDeviceMgrViewFactory
    implements Factory<IDeviceMgrView> {
  private final DeviceMgrModule module;

  public DeviceMgrModule_ProvideDeviceMgrViewFactory(DeviceMgrModule module) {
    this.module = module;
  }

  @Override
  public IDeviceMgrView get() {
    // A null view given to the DeviceMgrModule constructor makes this throw a
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideDeviceMgrView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IDeviceMgrView> create(DeviceMgrModule module) {
    return new DeviceMgrModule_ProvideDeviceMgrViewFactory(module);
  }

  public static IDeviceMgrView proxyProvideDeviceMgrView(DeviceMgrModule instance) {
    return instance.provideDeviceMgrView();
  }
}

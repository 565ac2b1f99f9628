/*
 * Dagger factory for IDeviceMgrModel: get() obtains a DeviceMgrModelImp from modelProvider, passes
 * it to DeviceMgrModule.provideDeviceMgrModel and refuses a null result. create() constructs the
 * factory, and the proxy method calls the module method directly without that null check.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.model.DeviceMgrModelImp;
import com.britetro.littlebud.mvp.model.IDeviceMgrModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceMgrModule_ProvideDeviceMgrModelFactory
    implements Factory<IDeviceMgrModel> {
  private final DeviceMgrModule module;

  private final Provider<DeviceMgrModelImp> modelProvider;

  public DeviceMgrModule_ProvideDeviceMgrModelFactory(
      DeviceMgrModule module, Provider<DeviceMgrModelImp> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public IDeviceMgrModel get() {
    // The provider is invoked before the module. A null result becomes a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(
        module.provideDeviceMgrModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IDeviceMgrModel> create(
      DeviceMgrModule module, Provider<DeviceMgrModelImp> modelProvider) {
    return new DeviceMgrModule_ProvideDeviceMgrModelFactory(module, modelProvider);
  }

  public static IDeviceMgrModel proxyProvideDeviceMgrModel(
      DeviceMgrModule instance, DeviceMgrModelImp model) {
    return instance.provideDeviceMgrModel(model);
  }
}

/*
 * Supplies DeviceMgrPresenter objects under Dagger's Factory contract. Each get() builds a
 * presenter from one model and one view, requested in that order, then runs the members injector
 * on it before returning it. The injector and providers are final and shared across calls, but the
 * presenter is new every time, because the factory stores none.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.mvp.model.IDeviceMgrModel;
import com.britetro.littlebud.mvp.view.IDeviceMgrView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class DeviceMgrPresenter_Factory implements Factory<DeviceMgrPresenter> {
  private final MembersInjector<DeviceMgrPresenter> deviceMgrPresenterMembersInjector;

  private final Provider<IDeviceMgrModel> modelProvider;

  private final Provider<IDeviceMgrView> viewProvider;

  public DeviceMgrPresenter_Factory(
      MembersInjector<DeviceMgrPresenter> deviceMgrPresenterMembersInjector,
      Provider<IDeviceMgrModel> modelProvider,
      Provider<IDeviceMgrView> viewProvider) {
    this.deviceMgrPresenterMembersInjector = deviceMgrPresenterMembersInjector;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public DeviceMgrPresenter get() {
    // Member injection follows construction, so injected members can rely on the model and view
    // already being set.
    return MembersInjectors.injectMembers(deviceMgrPresenterMembersInjector, new DeviceMgrPresenter(modelProvider.get(), viewProvider.get()));
  }

  /**
   * Static equivalent of the constructor.
   */
  public static Factory<DeviceMgrPresenter> create(
      MembersInjector<DeviceMgrPresenter> deviceMgrPresenterMembersInjector,
      Provider<IDeviceMgrModel> modelProvider,
      Provider<IDeviceMgrView> viewProvider) {
    return new DeviceMgrPresenter_Factory(deviceMgrPresenterMembersInjector, modelProvider, viewProvider);
  }
}

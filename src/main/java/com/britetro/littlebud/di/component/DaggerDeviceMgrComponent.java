/*
 * Wires the device-management screen. initialize builds providers from the DeviceMgrModule in
 * dependency order: model implementation, cached model, cached view, presenter, and finally a
 * members injector for the activity. DoubleCheck keeps a single model and view per component
 * instance, whereas presenter requests go to the factory directly. Builder.build guards
 * construction by requiring a module and an AppComponent.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.DeviceMgrModule;
import com.britetro.littlebud.di.module.DeviceMgrModule_ProvideDeviceMgrModelFactory;
import com.britetro.littlebud.di.module.DeviceMgrModule_ProvideDeviceMgrViewFactory;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.mvp.model.DeviceMgrModelImp;
import com.britetro.littlebud.mvp.model.DeviceMgrModelImp_Factory;
import com.britetro.littlebud.mvp.model.IDeviceMgrModel;
import com.britetro.littlebud.mvp.presenter.DeviceMgrPresenter;
import com.britetro.littlebud.mvp.presenter.DeviceMgrPresenter_Factory;
import com.britetro.littlebud.mvp.view.IDeviceMgrView;
import com.britetro.littlebud.ui.DeviceMgrActivity;
import com.britetro.littlebud.ui.DeviceMgrActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDeviceMgrComponent implements DeviceMgrComponent {
  private Provider<DeviceMgrModelImp> deviceMgrModelImpProvider;

  private Provider<IDeviceMgrModel> provideDeviceMgrModelProvider;

  private Provider<IDeviceMgrView> provideDeviceMgrViewProvider;

  /**
   * Not cached; each get delegates to the presenter factory with the shared model and view
   * providers.
   */
  private Provider<DeviceMgrPresenter> deviceMgrPresenterProvider;

  private MembersInjector<DeviceMgrActivity> deviceMgrActivityMembersInjector;

  /**
   * Reached only after build has confirmed deviceMgrModule is set.
   */
  private DaggerDeviceMgrComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Assigned first, since the next factory captures this field's value and would get null
    // otherwise. The no-op injector means no post-construction field injection.
    this.deviceMgrModelImpProvider =
        DeviceMgrModelImp_Factory.create(MembersInjectors.<DeviceMgrModelImp>noOp());

    // DoubleCheck makes the module's result a per-component single instance.
    this.provideDeviceMgrModelProvider =
        DoubleCheck.provider(
            DeviceMgrModule_ProvideDeviceMgrModelFactory.create(
                builder.deviceMgrModule, deviceMgrModelImpProvider));

    // Cached the same way, so all presenters see one view.
    this.provideDeviceMgrViewProvider =
        DoubleCheck.provider(
            DeviceMgrModule_ProvideDeviceMgrViewFactory.create(builder.deviceMgrModule));

    // Must follow both cached providers it takes. Left unwrapped, so presenter creation is not
    // cached here.
    this.deviceMgrPresenterProvider =
        DeviceMgrPresenter_Factory.create(
            MembersInjectors.<DeviceMgrPresenter>noOp(),
            provideDeviceMgrModelProvider,
            provideDeviceMgrViewProvider);

    // Built last from the presenter provider.
    this.deviceMgrActivityMembersInjector =
        DeviceMgrActivity_MembersInjector.create(deviceMgrPresenterProvider);
  }

  @Override
  public void inject(DeviceMgrActivity activity) {
    // Each call asks the presenter provider through the members injector; model and view remain
    // the shared cached ones.
    deviceMgrActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private DeviceMgrModule deviceMgrModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * The module is checked before the AppComponent, so the first missing one determines which
     * class name the IllegalStateException reports.
     */
    public DeviceMgrComponent build() {
      if (deviceMgrModule == null) {
        throw new IllegalStateException(DeviceMgrModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDeviceMgrComponent(this);
    }

    public Builder deviceMgrModule(DeviceMgrModule deviceMgrModule) {
      // Throws NullPointerException on null; later calls replace the stored module.
      this.deviceMgrModule = Preconditions.checkNotNull(deviceMgrModule);
      return this;
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      // Null still throws, though nothing is kept.
      Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // Satisfies the AppComponent check in build.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}

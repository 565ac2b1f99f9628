/*
 * Puts together the QR scanning screen's model, view and presenter and injects them into
 * ScanQRActivity. Callers get a Builder, set a ScanQRModule and an AppComponent, and call build,
 * which throws IllegalStateException for either missing value. initialize then chains providers
 * from the model implementation through the module's model and view to the presenter and the
 * members injector. inject runs that injector for one activity per call.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.ScanQRModule;
import com.britetro.littlebud.di.module.ScanQRModule_ProvideScanQRModelFactory;
import com.britetro.littlebud.di.module.ScanQRModule_ProvideScanQRViewFactory;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.mvp.model.IScanQRModel;
import com.britetro.littlebud.mvp.model.ScanQRModelImp;
import com.britetro.littlebud.mvp.model.ScanQRModelImp_Factory;
import com.britetro.littlebud.mvp.presenter.ScanQRPresenter;
import com.britetro.littlebud.mvp.presenter.ScanQRPresenter_Factory;
import com.britetro.littlebud.mvp.view.IScanQRView;
import com.britetro.littlebud.ui.ScanQRActivity;
import com.britetro.littlebud.ui.ScanQRActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerScanQRComponent implements ScanQRComponent {
  /**
   * Assigned only inside initialize, during construction.
   */
  private Provider<ScanQRModelImp> scanQRModelImpProvider;

  private Provider<IScanQRModel> provideScanQRModelProvider;

  private Provider<IScanQRView> provideScanQRViewProvider;

  private Provider<ScanQRPresenter> scanQRPresenterProvider;

  private MembersInjector<ScanQRActivity> scanQRActivityMembersInjector;

  private DaggerScanQRComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The assignment order follows the dependencies: each create call takes providers assigned above
   * it, so reordering would pass null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Each ScanQRModelImp receives no member injection, because the members injector is a no-op.
    this.scanQRModelImpProvider =
        ScanQRModelImp_Factory.create(MembersInjectors.<ScanQRModelImp>noOp());

    // Wrapped in DoubleCheck, so the first model produced is reused for every later request to
    // this component.
    this.provideScanQRModelProvider =
        DoubleCheck.provider(
            ScanQRModule_ProvideScanQRModelFactory.create(
                builder.scanQRModule, scanQRModelImpProvider));

    // The view is also created once per component and then reused.
    this.provideScanQRViewProvider =
        DoubleCheck.provider(ScanQRModule_ProvideScanQRViewFactory.create(builder.scanQRModule));

    // Not memoized by this component. Each presenter obtained from it is built on the shared model
    // and view.
    this.scanQRPresenterProvider =
        ScanQRPresenter_Factory.create(
            MembersInjectors.<ScanQRPresenter>noOp(),
            provideScanQRModelProvider,
            provideScanQRViewProvider);

    this.scanQRActivityMembersInjector =
        ScanQRActivity_MembersInjector.create(scanQRPresenterProvider);
  }

  @Override
  public void inject(ScanQRActivity activity) {
    // The injector assigned in initialize does the work and obtains a presenter from
    // scanQRPresenterProvider.
    scanQRActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ScanQRModule scanQRModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * ScanQRModule is tested before AppComponent, so the message names the module when both are
     * missing. An unset component alone yields
     * "com.britetro.littlebud.lib.di.component.AppComponent must be set".
     */
    public ScanQRComponent build() {
      if (scanQRModule == null) {
        throw new IllegalStateException(ScanQRModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerScanQRComponent(this);
    }

    public Builder scanQRModule(ScanQRModule scanQRModule) {
      // A null argument throws NullPointerException immediately. Calling again replaces the stored
      // module.
      this.scanQRModule = Preconditions.checkNotNull(scanQRModule);
      return this;
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // Null throws here too, and only the last value is kept.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}

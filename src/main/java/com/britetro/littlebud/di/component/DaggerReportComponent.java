/*
 * Assembles the report screen's dependencies and injects them into ReportActivity. Builder gathers
 * a ReportModule and an AppComponent, and build refuses to proceed unless both are set. initialize
 * then links the providers in dependency order: model implementation, then module-provided model
 * and view, then presenter, then the activity injector. Callers then use inject, which passes a
 * ReportActivity to that injector.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.ReportModule;
import com.britetro.littlebud.di.module.ReportModule_ProvideReportModelFactory;
import com.britetro.littlebud.di.module.ReportModule_ProvideReportViewFactory;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.mvp.model.IReportModel;
import com.britetro.littlebud.mvp.model.ReportModelImp;
import com.britetro.littlebud.mvp.model.ReportModelImp_Factory;
import com.britetro.littlebud.mvp.presenter.ReportPresenter;
import com.britetro.littlebud.mvp.presenter.ReportPresenter_Factory;
import com.britetro.littlebud.mvp.view.IReportView;
import com.britetro.littlebud.ui.ReportActivity;
import com.britetro.littlebud.ui.ReportActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerReportComponent implements ReportComponent {
  /**
   * These providers live as long as the component instance and are filled only by initialize.
   */
  private Provider<ReportModelImp> reportModelImpProvider;

  private Provider<IReportModel> provideReportModelProvider;

  private Provider<IReportView> provideReportViewProvider;

  private Provider<ReportPresenter> reportPresenterProvider;

  private MembersInjector<ReportActivity> reportActivityMembersInjector;

  private DaggerReportComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order is required because each create call receives providers assigned on earlier lines; a
   * later field read too soon would still be null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // With the no-op injector, each ReportModelImp gets no member injection after construction.
    this.reportModelImpProvider =
        ReportModelImp_Factory.create(MembersInjectors.<ReportModelImp>noOp());

    // DoubleCheck caches the model on first use, so one component instance hands out a single
    // IReportModel.
    this.provideReportModelProvider =
        DoubleCheck.provider(
            ReportModule_ProvideReportModelFactory.create(
                builder.reportModule, reportModelImpProvider));

    // The view is cached the same way, once per component instance.
    this.provideReportViewProvider =
        DoubleCheck.provider(ReportModule_ProvideReportViewFactory.create(builder.reportModule));

    // Left unmemoized, so this provider is not cached by the component; presenters built from it
    // share the cached model and view.
    this.reportPresenterProvider =
        ReportPresenter_Factory.create(
            MembersInjectors.<ReportPresenter>noOp(),
            provideReportModelProvider,
            provideReportViewProvider);

    this.reportActivityMembersInjector =
        ReportActivity_MembersInjector.create(reportPresenterProvider);
  }

  @Override
  public void inject(ReportActivity activity) {
    // Delegates the work to the injector set up in initialize, which reads from
    // reportPresenterProvider.
    reportActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ReportModule reportModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * The checks run in a fixed order. With both values missing, the exception names ReportModule;
     * with only appComponent missing, it names
     * com.britetro.littlebud.lib.di.component.AppComponent followed by "must be set".
     */
    public ReportComponent build() {
      if (reportModule == null) {
        throw new IllegalStateException(ReportModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerReportComponent(this);
    }

    public Builder reportModule(ReportModule reportModule) {
      // checkNotNull throws NullPointerException on null, so the failure surfaces here rather than
      // in build. A second call overwrites the first module.
      this.reportModule = Preconditions.checkNotNull(reportModule);
      return this;
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // Null is rejected the same way, and the most recent value wins.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}

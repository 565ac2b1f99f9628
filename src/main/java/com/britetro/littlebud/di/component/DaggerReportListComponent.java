/*
 * Creates the report list screen's model, view and presenter and injects them into
 * ReportListActivity. Setup follows a fixed sequence: obtain a Builder, supply a ReportListModule
 * and an AppComponent, then call build, which throws if either is missing. The constructor calls
 * initialize, which links five providers: implementation, memoized model, memoized view, presenter
 * and members injector. Each later inject call routes one activity through that chain, so
 * activities injected by the same component see the same model and view objects.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.ReportListModule;
import com.britetro.littlebud.di.module.ReportListModule_ProvideReportListModelFactory;
import com.britetro.littlebud.di.module.ReportListModule_ProvideReportListViewFactory;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.mvp.model.IReportListModel;
import com.britetro.littlebud.mvp.model.ReportListModelImp;
import com.britetro.littlebud.mvp.model.ReportListModelImp_Factory;
import com.britetro.littlebud.mvp.presenter.ReportListPresenter;
import com.britetro.littlebud.mvp.presenter.ReportListPresenter_Factory;
import com.britetro.littlebud.mvp.view.IReportListView;
import com.britetro.littlebud.ui.ReportListActivity;
import com.britetro.littlebud.ui.ReportListActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerReportListComponent implements ReportListComponent {
  /**
   * The provider fields are set once in initialize and then only read by inject.
   */
  private Provider<ReportListModelImp> reportListModelImpProvider;

  private Provider<IReportListModel> provideReportListModelProvider;

  private Provider<IReportListView> provideReportListViewProvider;

  private Provider<ReportListPresenter> reportListPresenterProvider;

  private MembersInjector<ReportListActivity> reportListActivityMembersInjector;

  private DaggerReportListComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Statements run top to bottom because later factories take earlier providers as arguments.
   * Swapping two steps would hand a null provider to a create call.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The no-op injector leaves each ReportListModelImp without any member injection beyond
    // construction.
    this.reportListModelImpProvider =
        ReportListModelImp_Factory.create(MembersInjectors.<ReportListModelImp>noOp());

    // DoubleCheck returns the object from its first call on every later call, so the list model is
    // shared across this component.
    this.provideReportListModelProvider =
        DoubleCheck.provider(
            ReportListModule_ProvideReportListModelFactory.create(
                builder.reportListModule, reportListModelImpProvider));

    // The view provider is memoized as well, giving one IReportListView per component.
    this.provideReportListViewProvider =
        DoubleCheck.provider(
            ReportListModule_ProvideReportListViewFactory.create(builder.reportListModule));

    // There is no DoubleCheck here, so this provider is not memoized; the model and view it
    // receives are the memoized ones above.
    this.reportListPresenterProvider =
        ReportListPresenter_Factory.create(
            MembersInjectors.<ReportListPresenter>noOp(),
            provideReportListModelProvider,
            provideReportListViewProvider);

    this.reportListActivityMembersInjector =
        ReportListActivity_MembersInjector.create(reportListPresenterProvider);
  }

  @Override
  public void inject(ReportListActivity activity) {
    // This runs the injector from initialize, which pulls a presenter from
    // reportListPresenterProvider.
    reportListActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ReportListModule reportListModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * The missing-module check comes first, so with neither value set the ReportListModule name
     * appears. If only the component is absent, the text is
     * "com.britetro.littlebud.lib.di.component.AppComponent must be set".
     */
    public ReportListComponent build() {
      if (reportListModule == null) {
        throw new IllegalStateException(ReportListModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerReportListComponent(this);
    }

    public Builder reportListModule(ReportListModule reportListModule) {
      // Null fails at once with NullPointerException. Repeated calls keep only the last module
      // given.
      this.reportListModule = Preconditions.checkNotNull(reportListModule);
      return this;
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // The same null check applies, and build checks only whichever value was set last.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}

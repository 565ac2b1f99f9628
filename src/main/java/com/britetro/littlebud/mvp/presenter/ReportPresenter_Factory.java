/*
 * Creates ReportPresenter instances for Dagger. The create method stores a members injector plus
 * model and view providers. Each get() builds a fresh presenter from one model and one view, then
 * applies the injector.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.mvp.model.IReportModel;
import com.britetro.littlebud.mvp.view.IReportView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ReportPresenter_Factory implements Factory<ReportPresenter> {
  private final MembersInjector<ReportPresenter> reportPresenterMembersInjector;

  private final Provider<IReportModel> modelProvider;

  private final Provider<IReportView> viewProvider;

  public ReportPresenter_Factory(
      MembersInjector<ReportPresenter> reportPresenterMembersInjector,
      Provider<IReportModel> modelProvider,
      Provider<IReportView> viewProvider) {
    this.reportPresenterMembersInjector = reportPresenterMembersInjector;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public ReportPresenter get() {
    // injectMembers runs the stored injector on the new object and returns that same object, so
    // member injection is done before any caller sees it. The model is fetched before the view.
    return MembersInjectors.injectMembers(
        reportPresenterMembersInjector,
        new ReportPresenter(modelProvider.get(), viewProvider.get()));
  }

  public static Factory<ReportPresenter> create(
      MembersInjector<ReportPresenter> reportPresenterMembersInjector,
      Provider<IReportModel> modelProvider,
      Provider<IReportView> viewProvider) {
    return new ReportPresenter_Factory(reportPresenterMembersInjector, modelProvider, viewProvider);
  }
}

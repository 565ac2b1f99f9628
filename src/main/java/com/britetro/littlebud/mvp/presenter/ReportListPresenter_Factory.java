/*
 * Supplies ReportListPresenter objects to Dagger. The static create method wraps a members
 * injector and two providers into a factory. Each get() call then pulls a model and a view from
 * those providers, builds a new presenter with them and passes it through the members injector
 * before returning it.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.mvp.model.IReportListModel;
import com.britetro.littlebud.mvp.view.IReportListView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ReportListPresenter_Factory implements Factory<ReportListPresenter> {
  private final MembersInjector<ReportListPresenter> reportListPresenterMembersInjector;

  private final Provider<IReportListModel> modelProvider;

  private final Provider<IReportListView> viewProvider;

  public ReportListPresenter_Factory(
      MembersInjector<ReportListPresenter> reportListPresenterMembersInjector,
      Provider<IReportListModel> modelProvider,
      Provider<IReportListView> viewProvider) {
    this.reportListPresenterMembersInjector = reportListPresenterMembersInjector;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public ReportListPresenter get() {
    // The model provider is asked before the view provider because Java evaluates arguments left
    // to right. Nothing here caches, so every call yields a distinct presenter.
    return MembersInjectors.injectMembers(
        reportListPresenterMembersInjector,
        new ReportListPresenter(modelProvider.get(), viewProvider.get()));
  }

  public static Factory<ReportListPresenter> create(
      MembersInjector<ReportListPresenter> reportListPresenterMembersInjector,
      Provider<IReportListModel> modelProvider,
      Provider<IReportListView> viewProvider) {
    return new ReportListPresenter_Factory(
        reportListPresenterMembersInjector, modelProvider, viewProvider);
  }
}

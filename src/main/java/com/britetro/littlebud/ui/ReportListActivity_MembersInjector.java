/*
 * Gives a ReportListActivity its presenter. create wraps a presenter provider, and injectMembers
 * assigns mPresenter from that provider on the activity passed in.
 */
package com.britetro.littlebud.ui;

import com.britetro.littlebud.mvp.presenter.ReportListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReportListActivity_MembersInjector implements MembersInjector<ReportListActivity> {
  private final Provider<ReportListPresenter> mPresenterProvider;

  public ReportListActivity_MembersInjector(Provider<ReportListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ReportListActivity> create(Provider<ReportListPresenter> mPresenterProvider) {
    return new ReportListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ReportListActivity instance) {
    // A null target fails at once with a clear message instead of at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on each call, so whether repeated injections share one presenter
    // depends on the provider's scope.
    instance.mPresenter = mPresenterProvider.get();
  }
}

/*
 * Assigns mPresenter on a MyCourseActivity by calling get() on the provider given to create, once
 * for each injectMembers call. A null activity throws NullPointerException instead of being
 * ignored. Whether instances share one presenter depends on that provider's scope.
 */
package com.britetro.littlebud.ui;

import com.britetro.littlebud.mvp.presenter.MyCoursePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyCourseActivity_MembersInjector implements MembersInjector<MyCourseActivity> {
  private final Provider<MyCoursePresenter> mPresenterProvider;

  public MyCourseActivity_MembersInjector(Provider<MyCoursePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MyCourseActivity> create(Provider<MyCoursePresenter> mPresenterProvider) {
    return new MyCourseActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MyCourseActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}

/*
 * Fills the activity's mPresenter from a presenter Provider; a null activity is rejected with a
 * NullPointerException before the provider is used.
 */
package com.britetro.littlebud.ui;

import com.britetro.littlebud.mvp.presenter.CourseCategoryPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseCategoryActivity_MembersInjector implements MembersInjector<CourseCategoryActivity> {
  private final Provider<CourseCategoryPresenter> mPresenterProvider;

  public CourseCategoryActivity_MembersInjector(Provider<CourseCategoryPresenter> mPresenterProvider) {  
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CourseCategoryActivity> create(Provider<CourseCategoryPresenter> mPresenterProvider) {  
      return new CourseCategoryActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CourseCategoryActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again; whether that yields a new presenter depends on the
    // provider's scope.
    instance.mPresenter = mPresenterProvider.get();
  }

}

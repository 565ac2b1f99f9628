/*
 * Injects the presenter into an InterestCourseFragment. create and the constructor keep an
 * InterestCoursePresenter provider, and injectMembers throws a NullPointerException for a null
 * fragment. Otherwise it hands the fragment and the provider to
 * BaseNormalFragmentAdv_MembersInjector.injectMPresenter. Every injectMembers call passes the same
 * provider, so which presenter instance arrives depends on that provider.
 */
package com.britetro.littlebud.ui.fragment;

import com.britetro.littlebud.lib.base.BaseNormalFragmentAdv_MembersInjector;
import com.britetro.littlebud.mvp.presenter.InterestCoursePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InterestCourseFragment_MembersInjector implements MembersInjector<InterestCourseFragment> {
  private final Provider<InterestCoursePresenter> mPresenterProvider;

  public InterestCourseFragment_MembersInjector(Provider<InterestCoursePresenter> mPresenterProvider) {

    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<InterestCourseFragment> create(Provider<InterestCoursePresenter> mPresenterProvider) {
    return new InterestCourseFragment_MembersInjector(mPresenterProvider);

  }

  @Override
  public void injectMembers(InterestCourseFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      BaseNormalFragmentAdv_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    }
  }
}

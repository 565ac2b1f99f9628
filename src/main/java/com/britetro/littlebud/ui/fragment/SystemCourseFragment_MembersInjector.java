/*
 * Fills a course fragment's presenter. The provider given at construction is kept and, on
 * injectMembers, passed to the base fragment's injector, which sets the presenter field.
 */
package com.britetro.littlebud.ui.fragment;

import com.britetro.littlebud.lib.base.BaseNormalFragmentAdv_MembersInjector;
import com.britetro.littlebud.mvp.presenter.SystemCoursePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SystemCourseFragment_MembersInjector implements MembersInjector<SystemCourseFragment> {
  private final Provider<SystemCoursePresenter> mPresenterProvider;

  public SystemCourseFragment_MembersInjector(Provider<SystemCoursePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SystemCourseFragment> create(Provider<SystemCoursePresenter> mPresenterProvider) {
      return new SystemCourseFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SystemCourseFragment instance) {
    // A null target fails at once with a clear message, before the base injector is reached.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseNormalFragmentAdv_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}

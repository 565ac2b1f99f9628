/*
 * Dagger members injector for CommonRichActivity. It keeps a presenter provider and, on each
 * injectMembers call, assigns the result of get() to mPresenter. Whether that presenter is new or
 * shared depends on the provider's scope.
 */
package com.britetro.littlebud.ui;

import com.britetro.littlebud.mvp.presenter.CommonRichPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommonRichActivity_MembersInjector implements MembersInjector<CommonRichActivity> {
  private final Provider<CommonRichPresenter> mPresenterProvider;

  public CommonRichActivity_MembersInjector(Provider<CommonRichPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CommonRichActivity> create(Provider<CommonRichPresenter> mPresenterProvider) {
    return new CommonRichActivity_MembersInjector(mPresenterProvider);
  }

  /**
   * A null target gets an explicit NullPointerException before the field is touched.
   */
  @Override
  public void injectMembers(CommonRichActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}

/*
 * Fills the presenter field of a V2CourseDetailActivity from a provider. create wraps the
 * provider, and injectMembers throws a NullPointerException for a null activity before it touches
 * the provider.
 */
package com.britetro.littlebud.ui;

import com.britetro.littlebud.mvp.presenter.V2CourseDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class V2CourseDetailActivity_MembersInjector implements MembersInjector<V2CourseDetailActivity> {
  private final Provider<V2CourseDetailPresenter> mPresenterProvider;

  public V2CourseDetailActivity_MembersInjector(Provider<V2CourseDetailPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<V2CourseDetailActivity> create(Provider<V2CourseDetailPresenter> mPresenterProvider) {
    return new V2CourseDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(V2CourseDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on each injection, so whether activities share one presenter depends on the
    // provider's scope.
    instance.mPresenter = mPresenterProvider.get();
  }
}

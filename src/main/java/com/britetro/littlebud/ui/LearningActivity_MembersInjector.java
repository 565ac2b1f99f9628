/*
 * Supplies a Dagger members injector that fills LearningActivity's presenter field from a
 * provider. A null activity is rejected with a NullPointerException before the provider is
 * touched, and the provider is asked once per injectMembers call.
 */
package com.britetro.littlebud.ui;

import com.britetro.littlebud.mvp.presenter.LearningPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LearningActivity_MembersInjector implements MembersInjector<LearningActivity> {
  private final Provider<LearningPresenter> mPresenterProvider;

  public LearningActivity_MembersInjector(Provider<LearningPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LearningActivity> create(Provider<LearningPresenter> mPresenterProvider) {
    return new LearningActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LearningActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}

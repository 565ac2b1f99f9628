/*
 * Dagger members injector that sets IndexActivity's mPresenter from the IndexPresenter provider
 * given at construction.
 */
package com.britetro.littlebud.ui;

import com.britetro.littlebud.mvp.presenter.IndexPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IndexActivity_MembersInjector implements MembersInjector<IndexActivity> {
  private final Provider<IndexPresenter> mPresenterProvider;

  public IndexActivity_MembersInjector(Provider<IndexPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<IndexActivity> create(
      Provider<IndexPresenter> mPresenterProvider) {
    return new IndexActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(IndexActivity instance) {
    // A null instance is refused with an exception; otherwise the presenter is fetched from the
    // provider on each call, so the provider's scope decides whether repeated injections share one
    // presenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}

/*
 * Dagger members injector that fills ChapterListActivity's mPresenter field from a provider.
 * create and the constructor only store the provider. Each injectMembers call asks the provider
 * for a presenter, so the provider's scoping decides whether that presenter is shared.
 */
package com.britetro.littlebud.ui;

import com.britetro.littlebud.mvp.presenter.ChapterListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChapterListActivity_MembersInjector implements MembersInjector<ChapterListActivity> {
  private final Provider<ChapterListPresenter> mPresenterProvider;

  public ChapterListActivity_MembersInjector(Provider<ChapterListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ChapterListActivity> create(Provider<ChapterListPresenter> mPresenterProvider) {
    return new ChapterListActivity_MembersInjector(mPresenterProvider);
  }

  /**
   * A null target is rejected up front with an explicit message, before any field is written.
   */
  @Override
  public void injectMembers(ChapterListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}

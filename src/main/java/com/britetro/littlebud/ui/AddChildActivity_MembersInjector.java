/*
 * Dagger members injector for AddChildActivity. It holds a presenter provider and, on each
 * injectMembers call, stores the provider's value in the activity's presenter field.
 */
package com.britetro.littlebud.ui;

import com.britetro.littlebud.mvp.presenter.AddChildPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddChildActivity_MembersInjector implements MembersInjector<AddChildActivity> {
  private final Provider<AddChildPresenter> mPresenterProvider;

  public AddChildActivity_MembersInjector(Provider<AddChildPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AddChildActivity> create(Provider<AddChildPresenter> mPresenterProvider) {
    return new AddChildActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AddChildActivity instance) {
    // Rejects a null target with NullPointerException before touching the provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}

/*
 * Injects InboxActivity's presenter: injectMembers rejects a null target with a
 * NullPointerException, then assigns to mPresenter whatever the provider returns on that call.
 * Whether repeated injections share one presenter depends on the provider passed in.
 */
package com.britetro.littlebud.ui;

import com.britetro.littlebud.mvp.presenter.InboxPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InboxActivity_MembersInjector implements MembersInjector<InboxActivity> {
  private final Provider<InboxPresenter> mPresenterProvider;

  public InboxActivity_MembersInjector(Provider<InboxPresenter> mPresenterProvider) {  
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<InboxActivity> create(Provider<InboxPresenter> mPresenterProvider) {  
      return new InboxActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(InboxActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}

/*
 * Dagger member injector for ContactUsActivity. It holds a Provider of ContactUsPresenter, and
 * injectMembers copies one presenter from it into the activity's mPresenter field.
 */
package com.britetro.littlebud.ui;

import com.britetro.littlebud.mvp.presenter.ContactUsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactUsActivity_MembersInjector implements MembersInjector<ContactUsActivity> {
  private final Provider<ContactUsPresenter> mPresenterProvider;

  public ContactUsActivity_MembersInjector(Provider<ContactUsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ContactUsActivity> create(Provider<ContactUsPresenter> mPresenterProvider) {
    return new ContactUsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ContactUsActivity instance) {
    // A null activity throws NullPointerException before the provider is called, so no presenter
    // is obtained for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}

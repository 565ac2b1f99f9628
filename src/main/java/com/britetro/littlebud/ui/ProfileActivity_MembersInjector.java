/*
 * Sets ProfileActivity's presenter field from a Dagger provider, and create is a static factory
 * equal to the constructor. injectMembers has to run before getDataFromNet or anything else reads
 * mPresenter, and passing null throws at once instead of leaving the field unset.
 */
package com.britetro.littlebud.ui;

import com.britetro.littlebud.mvp.presenter.ProfilePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileActivity_MembersInjector implements MembersInjector<ProfileActivity> {
  /**
   * Kept for the injector's lifetime and queried once per injectMembers call.
   */
  private final Provider<ProfilePresenter> mPresenterProvider;

  public ProfileActivity_MembersInjector(Provider<ProfilePresenter> mPresenterProvider) {  
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ProfileActivity> create(Provider<ProfilePresenter> mPresenterProvider) {  
    return new ProfileActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(final ProfileActivity instance) {  
    // Fails fast on null so a missing activity is reported here, not later as an unset presenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    // Each call asks the provider again; whether instances are shared depends on the provider's
    // scope.
    instance.mPresenter = mPresenterProvider.get();
  }
}

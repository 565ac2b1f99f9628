/*
 * Sets the presenter of an AudioPlayerActivity from a Provider. The constructor or create stores
 * the provider, and each injectMembers call asks it for an AudioPlayerPresenter and assigns
 * mPresenter, so whether instances share a presenter depends on how the provider is scoped.
 */
package com.britetro.littlebud.ui;

import com.britetro.littlebud.mvp.presenter.AudioPlayerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AudioPlayerActivity_MembersInjector implements MembersInjector<AudioPlayerActivity> {
  private final Provider<AudioPlayerPresenter> mPresenterProvider;

  public AudioPlayerActivity_MembersInjector(Provider<AudioPlayerPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AudioPlayerActivity> create(Provider<AudioPlayerPresenter> mPresenterProvider) {
    return new AudioPlayerActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AudioPlayerActivity instance) {
    // A null target fails immediately with a clear message rather than at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}

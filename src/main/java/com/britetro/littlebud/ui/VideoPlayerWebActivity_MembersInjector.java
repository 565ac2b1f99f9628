/*
 * Assigns a VideoPlayerWebActivity's presenter field from a provider. create wraps the provider,
 * and injectMembers throws a NullPointerException for a null activity before the provider is asked
 * for anything.
 */
package com.britetro.littlebud.ui;

import com.britetro.littlebud.mvp.presenter.VideoPlayerWebPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoPlayerWebActivity_MembersInjector implements MembersInjector<VideoPlayerWebActivity> {
  private final Provider<VideoPlayerWebPresenter> mPresenterProvider;

  public VideoPlayerWebActivity_MembersInjector(Provider<VideoPlayerWebPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VideoPlayerWebActivity> create(Provider<VideoPlayerWebPresenter> mPresenterProvider) {
    return new VideoPlayerWebActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VideoPlayerWebActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A fresh get() runs on every injection, so whether the presenter instance is shared depends
    // on the provider's scope.
    instance.mPresenter = mPresenterProvider.get();
  }
}

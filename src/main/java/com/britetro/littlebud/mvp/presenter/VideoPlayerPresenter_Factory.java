/*
 * Builds VideoPlayerPresenter instances for Dagger. The create method stores a members injector
 * with model and view providers. Each get() then pulls one model and one view, constructs the
 * presenter from them and returns it after member injection.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.mvp.model.IVideoPlayerModel;
import com.britetro.littlebud.mvp.view.IVideoPlayerView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class VideoPlayerPresenter_Factory implements Factory<VideoPlayerPresenter> {
  private final MembersInjector<VideoPlayerPresenter> videoPlayerPresenterMembersInjector;

  private final Provider<IVideoPlayerModel> modelProvider;

  private final Provider<IVideoPlayerView> viewProvider;

  public VideoPlayerPresenter_Factory(
      MembersInjector<VideoPlayerPresenter> videoPlayerPresenterMembersInjector,
      Provider<IVideoPlayerModel> modelProvider,
      Provider<IVideoPlayerView> viewProvider) {
    this.videoPlayerPresenterMembersInjector = videoPlayerPresenterMembersInjector;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public VideoPlayerPresenter get() {
    // A fresh presenter is made on every call, because this class keeps no instance. The model is
    // fetched first, then the view, and the injector runs last.
    return MembersInjectors.injectMembers(
        videoPlayerPresenterMembersInjector,
        new VideoPlayerPresenter(modelProvider.get(), viewProvider.get()));
  }

  /**
   * Only wraps the three arguments in a new factory, which is the same as calling the constructor.
   */
  public static Factory<VideoPlayerPresenter> create(
      MembersInjector<VideoPlayerPresenter> videoPlayerPresenterMembersInjector,
      Provider<IVideoPlayerModel> modelProvider,
      Provider<IVideoPlayerView> viewProvider) {
    return new VideoPlayerPresenter_Factory(
        videoPlayerPresenterMembersInjector, modelProvider, viewProvider);
  }
}

/*
 * Supplies VideoPlayerWebPresenter objects to Dagger. The constructor or create fixes one members
 * injector and two providers. Each get() takes a model and a view from those providers, builds a
 * new presenter with them and returns it once the members injector has processed it.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.mvp.model.IVideoPlayerWebModel;
import com.britetro.littlebud.mvp.view.IVideoPlayerWebView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class VideoPlayerWebPresenter_Factory implements Factory<VideoPlayerWebPresenter> {
  private final MembersInjector<VideoPlayerWebPresenter> videoPlayerWebPresenterMembersInjector;

  private final Provider<IVideoPlayerWebModel> modelProvider;

  private final Provider<IVideoPlayerWebView> viewProvider;

  public VideoPlayerWebPresenter_Factory(
      MembersInjector<VideoPlayerWebPresenter> videoPlayerWebPresenterMembersInjector,
      Provider<IVideoPlayerWebModel> modelProvider,
      Provider<IVideoPlayerWebView> viewProvider) {
    this.videoPlayerWebPresenterMembersInjector = videoPlayerWebPresenterMembersInjector;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public VideoPlayerWebPresenter get() {
    // The model provider runs first, then the view provider, then the constructor, and last
    // injectMembers. That call hands back the same presenter it received, so callers get a fully
    // injected, newly built object each time.
    return MembersInjectors.injectMembers(
        videoPlayerWebPresenterMembersInjector,
        new VideoPlayerWebPresenter(modelProvider.get(), viewProvider.get()));
  }

  /**
   * Static form of the constructor, returned as Factory<VideoPlayerWebPresenter>.
   */
  public static Factory<VideoPlayerWebPresenter> create(
      MembersInjector<VideoPlayerWebPresenter> videoPlayerWebPresenterMembersInjector,
      Provider<IVideoPlayerWebModel> modelProvider,
      Provider<IVideoPlayerWebView> viewProvider) {
    return new VideoPlayerWebPresenter_Factory(
        videoPlayerWebPresenterMembersInjector, modelProvider, viewProvider);
  }
}

/*
 * Supplies the IVideoPlayerView from a VideoPlayerModule through Dagger's Factory interface. get()
 * delegates to provideVideoPlayerView() and rejects a null result, while the static proxy returns
 * the module's value unchecked.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.view.IVideoPlayerView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoPlayerModule_ProvideVideoPlayerViewFactory implements Factory<IVideoPlayerView> {
  private final VideoPlayerModule module;

  public VideoPlayerModule_ProvideVideoPlayerViewFactory(VideoPlayerModule module) {
    this.module = module;
  }

  @Override
  public IVideoPlayerView get() {
    // The view comes from the module's constructor argument, so a module built with null makes
    // this throw on first use.
    return Preconditions.checkNotNull(
        module.provideVideoPlayerView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IVideoPlayerView> create(VideoPlayerModule module) {
    return new VideoPlayerModule_ProvideVideoPlayerViewFactory(module);
  }

  /**
   * Proxies {@link VideoPlayerModule#provideVideoPlayerView()}.
   */
  public static IVideoPlayerView proxyProvideVideoPlayerView(VideoPlayerModule instance) {
    return instance.provideVideoPlayerView();
  }
}

/*
 * Supplies the IVideoPlayerWebView from a VideoPlayerWebModule through Dagger's Factory interface.
 * get() calls provideVideoPlayerWebView() and throws if it returns null, while the static proxy
 * makes the same call without the check.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.view.IVideoPlayerWebView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoPlayerWebModule_ProvideVideoPlayerWebViewFactory
    implements Factory<IVideoPlayerWebView> {
  private final VideoPlayerWebModule module;

  public VideoPlayerWebModule_ProvideVideoPlayerWebViewFactory(VideoPlayerWebModule module) {
    this.module = module;
  }

  @Override
  public IVideoPlayerWebView get() {
    // The module returns the view it was constructed with, so a module given null fails here with
    // the message below.
    return Preconditions.checkNotNull(
        module.provideVideoPlayerWebView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IVideoPlayerWebView> create(VideoPlayerWebModule module) {
    return new VideoPlayerWebModule_ProvideVideoPlayerWebViewFactory(module);
  }

  /** Proxies {@link VideoPlayerWebModule#provideVideoPlayerWebView()}. */
  public static IVideoPlayerWebView proxyProvideVideoPlayerWebView(VideoPlayerWebModule instance) {
    return instance.provideVideoPlayerWebView();
  }
}

/*
 * Dagger factory that returns the view held by AudioPlayerModule. If the module was constructed
 * with a null view, get throws NullPointerException with the given message.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.view.IAudioPlayerView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AudioPlayerModule_ProvideAudioPlayerViewFactory
    implements Factory<IAudioPlayerView> {
  private final AudioPlayerModule module;

  public AudioPlayerModule_ProvideAudioPlayerViewFactory(AudioPlayerModule module) {
    this.module = module;
  }

  @Override
  public IAudioPlayerView get() {
    return Preconditions.checkNotNull(
        module.provideAudioPlayerView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IAudioPlayerView> create(AudioPlayerModule module) {
    return new AudioPlayerModule_ProvideAudioPlayerViewFactory(module);
  }

  /**
   * Static path that calls the module directly, without the null check done in get.
   */
  public static IAudioPlayerView proxyProvideAudioPlayerView(AudioPlayerModule instance) {
    return instance.provideAudioPlayerView();
  }
}

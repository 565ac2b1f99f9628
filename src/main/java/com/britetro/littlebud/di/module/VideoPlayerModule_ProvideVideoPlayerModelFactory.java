/*
 * Supplies IVideoPlayerModel objects through Dagger's Factory interface. Each get() takes a
 * VideoPlayerModelImp from the held Provider, hands it to
 * VideoPlayerModule.provideVideoPlayerModel, and throws with the given message on a null result.
 * create() wires a module and provider into a new factory, while the static proxy calls the module
 * method without the null check.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.model.IVideoPlayerModel;
import com.britetro.littlebud.mvp.model.VideoPlayerModelImp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoPlayerModule_ProvideVideoPlayerModelFactory implements Factory<IVideoPlayerModel> {
  private final VideoPlayerModule module;

  private final Provider<VideoPlayerModelImp> modelProvider;

  public VideoPlayerModule_ProvideVideoPlayerModelFactory(VideoPlayerModule module,
      Provider<VideoPlayerModelImp> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public IVideoPlayerModel get() {
    // The provider is queried on every call, so reuse of one model object comes from the
    // provider's scoping, not from here.
    return Preconditions.checkNotNull(
        module.provideVideoPlayerModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IVideoPlayerModel> create(VideoPlayerModule module,
      Provider<VideoPlayerModelImp> modelProvider) {
    return new VideoPlayerModule_ProvideVideoPlayerModelFactory(module, modelProvider);
  }

  /**
   * Proxies {@link VideoPlayerModule#provideVideoPlayerModel(VideoPlayerModelImp)}.
   */
  public static IVideoPlayerModel proxyProvideVideoPlayerModel(
      VideoPlayerModule instance, VideoPlayerModelImp model) {
    // Passing a null model here returns null instead of throwing, because only get() applies the
    // check.
    return instance.provideVideoPlayerModel(model);
  }
}

/*
 * Supplies IVideoPlayerWebModel objects through Dagger's Factory interface. Each get() pulls a
 * VideoPlayerWebModelImp from the held Provider, passes it through
 * VideoPlayerWebModule.provideVideoPlayerWebModel, and throws with the given message if the result
 * is null. create() pairs a module with a provider, while the static proxy calls the module method
 * directly without the null check.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.model.IVideoPlayerWebModel;
import com.britetro.littlebud.mvp.model.VideoPlayerWebModelImp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoPlayerWebModule_ProvideVideoPlayerWebModelFactory
    implements Factory<IVideoPlayerWebModel> {
  private final VideoPlayerWebModule module;

  private final Provider<VideoPlayerWebModelImp> modelProvider;

  public VideoPlayerWebModule_ProvideVideoPlayerWebModelFactory(
      VideoPlayerWebModule module, Provider<VideoPlayerWebModelImp> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public IVideoPlayerWebModel get() {
    // A new provider lookup happens per call, so sharing one model instance depends on how the
    // provider is scoped.
    return Preconditions.checkNotNull(
        module.provideVideoPlayerWebModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IVideoPlayerWebModel> create(
      VideoPlayerWebModule module, Provider<VideoPlayerWebModelImp> modelProvider) {
    return new VideoPlayerWebModule_ProvideVideoPlayerWebModelFactory(module, modelProvider);
  }

  /** Proxies {@link VideoPlayerWebModule#provideVideoPlayerWebModel(VideoPlayerWebModelImp)}. */
  public static IVideoPlayerWebModel proxyProvideVideoPlayerWebModel(
      VideoPlayerWebModule instance, VideoPlayerWebModelImp model) {
    // Unlike get(), this passes a null through unchanged, so callers of the proxy must handle null
    // themselves.
    return instance.provideVideoPlayerWebModel(model);
  }
}

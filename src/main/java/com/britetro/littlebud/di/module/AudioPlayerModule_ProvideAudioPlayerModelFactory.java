/*
 * Dagger factory that yields an IAudioPlayerModel on every get call. It pulls an
 * AudioPlayerModelImp from the given provider and passes it through the module's provide method.
 * Any reuse of the result depends on the wrapper around this factory.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.model.AudioPlayerModelImp;
import com.britetro.littlebud.mvp.model.IAudioPlayerModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AudioPlayerModule_ProvideAudioPlayerModelFactory implements Factory<IAudioPlayerModel> {
  private final AudioPlayerModule module;

  private final Provider<AudioPlayerModelImp> modelProvider;

  public AudioPlayerModule_ProvideAudioPlayerModelFactory(
      AudioPlayerModule module, Provider<AudioPlayerModelImp> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public IAudioPlayerModel get() {
    // A null return from the provide method triggers a NullPointerException with this message,
    // since that method is not @Nullable.
    return Preconditions.checkNotNull(
        module.provideAudioPlayerModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IAudioPlayerModel> create(
      AudioPlayerModule module, Provider<AudioPlayerModelImp> modelProvider) {
    return new AudioPlayerModule_ProvideAudioPlayerModelFactory(module, modelProvider);
  }

  /**
   * Calls the provide method directly with an existing model, skipping the provider and the null
   * check.
   */
  public static IAudioPlayerModel proxyProvideAudioPlayerModel(
      AudioPlayerModule instance, AudioPlayerModelImp model) {
    return instance.provideAudioPlayerModel(model);
  }
}

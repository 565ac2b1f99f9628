/*
 * Dagger factory in which each get call builds a new AudioPlayerModelImp and runs the stored
 * members injector on it before returning it; create wraps an injector in a new factory.
 */
package com.britetro.littlebud.mvp.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AudioPlayerModelImp_Factory implements Factory<AudioPlayerModelImp> {
  private final MembersInjector<AudioPlayerModelImp> audioPlayerModelImpMembersInjector;

  public AudioPlayerModelImp_Factory(MembersInjector<AudioPlayerModelImp> audioPlayerModelImpMembersInjector) {
    this.audioPlayerModelImpMembersInjector = audioPlayerModelImpMembersInjector;
  }

  @Override
  public AudioPlayerModelImp get() {
    // Nothing is cached, so two get calls return two separate objects.
    return MembersInjectors.injectMembers(audioPlayerModelImpMembersInjector, new AudioPlayerModelImp());
  }

  public static Factory<AudioPlayerModelImp> create(
      MembersInjector<AudioPlayerModelImp> audioPlayerModelImpMembersInjector) {
    return new AudioPlayerModelImp_Factory(audioPlayerModelImpMembersInjector);
  }
}

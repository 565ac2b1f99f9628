/*
 * Dagger factory for VideoPlayerWebModelImp: each get() builds a new instance with the no-argument
 * constructor, passes it through the stored MembersInjector so injected members are set, and
 * returns it, so every call yields a separate object.
 */
package com.britetro.littlebud.mvp.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class VideoPlayerWebModelImp_Factory implements Factory<VideoPlayerWebModelImp> {
  private final MembersInjector<VideoPlayerWebModelImp> videoPlayerWebModelImpMembersInjector;

  public VideoPlayerWebModelImp_Factory(MembersInjector<VideoPlayerWebModelImp> videoPlayerWebModelImpMembersInjector) {
    this.videoPlayerWebModelImpMembersInjector = videoPlayerWebModelImpMembersInjector;
  }

  @Override
  public VideoPlayerWebModelImp get() {
    return MembersInjectors.injectMembers(videoPlayerWebModelImpMembersInjector, new VideoPlayerWebModelImp());
  }

  /**
   * Static alternative to the constructor; it wraps the given injector in a new factory, one per
   * call.
   */
  public static Factory<VideoPlayerWebModelImp> create(
      MembersInjector<VideoPlayerWebModelImp> videoPlayerWebModelImpMembersInjector) {
    return new VideoPlayerWebModelImp_Factory(videoPlayerWebModelImpMembersInjector);
  }
}

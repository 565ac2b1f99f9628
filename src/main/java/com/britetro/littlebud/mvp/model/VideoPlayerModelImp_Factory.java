/*
 * Dagger factory for VideoPlayerModelImp: every get() call creates a fresh instance with the
 * no-argument constructor, applies the held MembersInjector, and returns it, so nothing is cached
 * between calls.
 */
package com.britetro.littlebud.mvp.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class VideoPlayerModelImp_Factory implements Factory<VideoPlayerModelImp> {
  private final MembersInjector<VideoPlayerModelImp> videoPlayerModelImpMembersInjector;

  public VideoPlayerModelImp_Factory(MembersInjector<VideoPlayerModelImp> videoPlayerModelImpMembersInjector) {
    this.videoPlayerModelImpMembersInjector = videoPlayerModelImpMembersInjector;
  }

  @Override
  public VideoPlayerModelImp get() {
    return MembersInjectors.injectMembers(videoPlayerModelImpMembersInjector, new VideoPlayerModelImp());
  }

  /**
   * Static alternative to the constructor; it wraps the given injector in a new factory, one per
   * call.
   */
  public static Factory<VideoPlayerModelImp> create(
      MembersInjector<VideoPlayerModelImp> videoPlayerModelImpMembersInjector) {
    return new VideoPlayerModelImp_Factory(videoPlayerModelImpMembersInjector);
  }
}

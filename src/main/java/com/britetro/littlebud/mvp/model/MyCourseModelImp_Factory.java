/*
 * Dagger factory for MyCourseModelImp: every get() call creates a fresh instance with the
 * no-argument constructor, applies the held MembersInjector, and returns it, so distinct calls
 * give distinct objects.
 */
package com.britetro.littlebud.mvp.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MyCourseModelImp_Factory implements Factory<MyCourseModelImp> {
  private final MembersInjector<MyCourseModelImp> myCourseModelImpMembersInjector;

  public MyCourseModelImp_Factory(MembersInjector<MyCourseModelImp> myCourseModelImpMembersInjector) {
    this.myCourseModelImpMembersInjector = myCourseModelImpMembersInjector;
  }

  @Override
  public MyCourseModelImp get() {
    return MembersInjectors.injectMembers(myCourseModelImpMembersInjector, new MyCourseModelImp());
  }

  /**
   * Static alternative to the constructor; it wraps the given injector in a new factory.
   */
  public static Factory<MyCourseModelImp> create(
      MembersInjector<MyCourseModelImp> myCourseModelImpMembersInjector) {
    return new MyCourseModelImp_Factory(myCourseModelImpMembersInjector);
  }
}

/*
 * Dagger factory for SystemCourseModelImp: every get() call constructs a fresh instance with the
 * no-argument constructor, applies the held MembersInjector, and returns it, so nothing is cached
 * and each call yields a separate object.
 */
package com.britetro.littlebud.mvp.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SystemCourseModelImp_Factory implements Factory<SystemCourseModelImp> {
  private final MembersInjector<SystemCourseModelImp> systemCourseModelImpMembersInjector;

  public SystemCourseModelImp_Factory(MembersInjector<SystemCourseModelImp> systemCourseModelImpMembersInjector) {
    this.systemCourseModelImpMembersInjector = systemCourseModelImpMembersInjector;
  }

  @Override
  public SystemCourseModelImp get() {
    return MembersInjectors.injectMembers(systemCourseModelImpMembersInjector, new SystemCourseModelImp());
  }

  /**
   * Static alternative to the constructor; it wraps the given injector in a new factory.
   */
  public static Factory<SystemCourseModelImp> create(
      MembersInjector<SystemCourseModelImp> systemCourseModelImpMembersInjector) {
    return new SystemCourseModelImp_Factory(systemCourseModelImpMembersInjector);
  }
}

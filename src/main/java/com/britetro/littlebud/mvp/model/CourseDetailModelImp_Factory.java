/*
 * Dagger factory in which each get call builds a new CourseDetailModelImp and runs the stored
 * members injector on it before returning it; the static create method wraps an injector in a new
 * factory.
 */
package com.britetro.littlebud.mvp.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CourseDetailModelImp_Factory implements Factory<CourseDetailModelImp> {
  private final MembersInjector<CourseDetailModelImp> courseDetailModelImpMembersInjector;

  public CourseDetailModelImp_Factory(MembersInjector<CourseDetailModelImp> courseDetailModelImpMembersInjector) {
    this.courseDetailModelImpMembersInjector = courseDetailModelImpMembersInjector;
  }

  @Override
  public CourseDetailModelImp get() {
    // Nothing is cached, so two get calls return two separate objects.
    return MembersInjectors.injectMembers(courseDetailModelImpMembersInjector, new CourseDetailModelImp());
  }

  public static Factory<CourseDetailModelImp> create(
      MembersInjector<CourseDetailModelImp> courseDetailModelImpMembersInjector) {
    return new CourseDetailModelImp_Factory(courseDetailModelImpMembersInjector);
  }
}

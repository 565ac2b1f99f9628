/*
 * Dagger factory in which each get call builds a new CourseListModelImp and runs the stored
 * members injector on it before returning it; create wraps an injector in a new factory.
 */
package com.britetro.littlebud.mvp.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CourseListModelImp_Factory implements Factory<CourseListModelImp> {
  private final MembersInjector<CourseListModelImp> courseListModelImpMembersInjector;

  public CourseListModelImp_Factory(MembersInjector<CourseListModelImp> courseListModelImpMembersInjector) {
    this.courseListModelImpMembersInjector = courseListModelImpMembersInjector;
  }

  @Override
  public CourseListModelImp get() {
    // Nothing is cached, so each call returns a separate object.
    return MembersInjectors.injectMembers(courseListModelImpMembersInjector, new CourseListModelImp());
  }

  public static Factory<CourseListModelImp> create(
      MembersInjector<CourseListModelImp> courseListModelImpMembersInjector) {
    return new CourseListModelImp_Factory(courseListModelImpMembersInjector);
  }
}

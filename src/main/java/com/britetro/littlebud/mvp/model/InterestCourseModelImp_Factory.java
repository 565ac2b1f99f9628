/*
 * Dagger factory in which each get call builds a new InterestCourseModelImp and runs the stored
 * members injector on it before returning it; the static create method wraps an injector in a new
 * factory.
 */
package com.britetro.littlebud.mvp.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class InterestCourseModelImp_Factory implements Factory<InterestCourseModelImp> {
  private final MembersInjector<InterestCourseModelImp> interestCourseModelImpMembersInjector;

  public InterestCourseModelImp_Factory(MembersInjector<InterestCourseModelImp> interestCourseModelImpMembersInjector) {
    this.interestCourseModelImpMembersInjector = interestCourseModelImpMembersInjector;
  }

  @Override
  public InterestCourseModelImp get() {
    // Nothing is cached, so two get calls return two separate objects.
    return MembersInjectors.injectMembers(interestCourseModelImpMembersInjector, new InterestCourseModelImp());
  }

  public static Factory<InterestCourseModelImp> create(
      MembersInjector<InterestCourseModelImp> interestCourseModelImpMembersInjector) {
    return new InterestCourseModelImp_Factory(interestCourseModelImpMembersInjector);
  }
}

/*
 * Dagger factory in which each get call builds a new CourseCategoryModelImp and runs the stored
 * members injector on it before returning it; the static create method wraps an injector in a new
 * factory.
 */
package com.britetro.littlebud.mvp.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CourseCategoryModelImp_Factory implements Factory<CourseCategoryModelImp> {
  private final MembersInjector<CourseCategoryModelImp> courseCategoryModelImpMembersInjector;

  public CourseCategoryModelImp_Factory(MembersInjector<CourseCategoryModelImp> courseCategoryModelImpMembersInjector) {
    this.courseCategoryModelImpMembersInjector = courseCategoryModelImpMembersInjector;
  }

  @Override
  public CourseCategoryModelImp get() {
    // Nothing is cached, so two get calls return two separate objects.
    return MembersInjectors.injectMembers(courseCategoryModelImpMembersInjector, new CourseCategoryModelImp());
  }

  public static Factory<CourseCategoryModelImp> create(
      MembersInjector<CourseCategoryModelImp> courseCategoryModelImpMembersInjector) {
    return new CourseCategoryModelImp_Factory(courseCategoryModelImpMembersInjector);
  }
}

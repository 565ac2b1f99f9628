/*
 * Dagger factory for V2CourseDetailModelImp: each get() constructs a new instance with the
 * no-argument constructor, lets the stored MembersInjector fill its injected members, and returns
 * it, so no instance is kept and every call yields a separate object.
 */
package com.britetro.littlebud.mvp.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class V2CourseDetailModelImp_Factory implements Factory<V2CourseDetailModelImp> {
  private final MembersInjector<V2CourseDetailModelImp> v2CourseDetailModelImpMembersInjector;

  public V2CourseDetailModelImp_Factory(MembersInjector<V2CourseDetailModelImp> v2CourseDetailModelImpMembersInjector) {
    this.v2CourseDetailModelImpMembersInjector = v2CourseDetailModelImpMembersInjector;
  }

  @Override
  public V2CourseDetailModelImp get() {
    return MembersInjectors.injectMembers(v2CourseDetailModelImpMembersInjector, new V2CourseDetailModelImp());
  }

  /**
   * Static alternative to the constructor; it wraps the given injector in a new factory.
   */
  public static Factory<V2CourseDetailModelImp> create(
      MembersInjector<V2CourseDetailModelImp> v2CourseDetailModelImpMembersInjector) {
    return new V2CourseDetailModelImp_Factory(v2CourseDetailModelImpMembersInjector);
  }
}

/*
 * Dagger factory for LearningModelImp: each get() builds a new instance with the no-argument
 * constructor, runs it through the stored MembersInjector, and returns it, so no instance is
 * cached here.
 */
package com.britetro.littlebud.mvp.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class LearningModelImp_Factory implements Factory<LearningModelImp> {
  private final MembersInjector<LearningModelImp> learningModelImpMembersInjector;

  public LearningModelImp_Factory(MembersInjector<LearningModelImp> learningModelImpMembersInjector) {
    this.learningModelImpMembersInjector = learningModelImpMembersInjector;
  }

  @Override
  public LearningModelImp get() {
    return MembersInjectors.injectMembers(learningModelImpMembersInjector, new LearningModelImp());
  }

  /**
   * Static alternative to the constructor; it wraps the given injector in a new factory.
   */
  public static Factory<LearningModelImp> create(
      MembersInjector<LearningModelImp> learningModelImpMembersInjector) {
    return new LearningModelImp_Factory(learningModelImpMembersInjector);
  }
}

/*
 * Dagger factory for SpeechEvaluatorModelImp: each get() creates a new instance with the
 * no-argument constructor, passes it through the stored MembersInjector so any injected members
 * are set, and returns it, so this class holds no instance between calls.
 */
package com.britetro.littlebud.mvp.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SpeechEvaluatorModelImp_Factory implements Factory<SpeechEvaluatorModelImp> {
  private final MembersInjector<SpeechEvaluatorModelImp> speechEvaluatorModelImpMembersInjector;

  public SpeechEvaluatorModelImp_Factory(MembersInjector<SpeechEvaluatorModelImp> speechEvaluatorModelImpMembersInjector) {
    this.speechEvaluatorModelImpMembersInjector = speechEvaluatorModelImpMembersInjector;
  }

  @Override
  public SpeechEvaluatorModelImp get() {
    return MembersInjectors.injectMembers(speechEvaluatorModelImpMembersInjector, new SpeechEvaluatorModelImp());
  }

  /**
   * Static alternative to the constructor; it wraps the given injector in a new factory.
   */
  public static Factory<SpeechEvaluatorModelImp> create(
      MembersInjector<SpeechEvaluatorModelImp> speechEvaluatorModelImpMembersInjector) {
    return new SpeechEvaluatorModelImp_Factory(speechEvaluatorModelImpMembersInjector);
  }
}

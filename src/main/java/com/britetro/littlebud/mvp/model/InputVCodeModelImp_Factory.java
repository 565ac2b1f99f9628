/*
 * Dagger factory in which each get call builds a new InputVCodeModelImp and runs the stored
 * members injector on it before returning it; create wraps an injector in a new factory.
 */
package com.britetro.littlebud.mvp.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class InputVCodeModelImp_Factory implements Factory<InputVCodeModelImp> {
  private final MembersInjector<InputVCodeModelImp> inputVCodeModelImpMembersInjector;

  public InputVCodeModelImp_Factory(MembersInjector<InputVCodeModelImp> inputVCodeModelImpMembersInjector) {
    this.inputVCodeModelImpMembersInjector = inputVCodeModelImpMembersInjector;
  }

  @Override
  public InputVCodeModelImp get() {
    // Nothing is cached, so each call returns a separate object.
    return MembersInjectors.injectMembers(inputVCodeModelImpMembersInjector, new InputVCodeModelImp());
  }

  public static Factory<InputVCodeModelImp> create(
      MembersInjector<InputVCodeModelImp> inputVCodeModelImpMembersInjector) {
    return new InputVCodeModelImp_Factory(inputVCodeModelImpMembersInjector);
  }
}

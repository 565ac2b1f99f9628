/*
 * Dagger factory in which each get call builds a new AddChildModelImp and runs the stored members
 * injector on it before returning it; create wraps an injector in a new factory.
 */
package com.britetro.littlebud.mvp.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AddChildModelImp_Factory implements Factory<AddChildModelImp> {
  private final MembersInjector<AddChildModelImp> addChildModelImpMembersInjector;

  public AddChildModelImp_Factory(MembersInjector<AddChildModelImp> addChildModelImpMembersInjector) {
    this.addChildModelImpMembersInjector = addChildModelImpMembersInjector;
  }

  @Override
  public AddChildModelImp get() {
    // Nothing is cached, so each call returns a separate object.
    return MembersInjectors.injectMembers(addChildModelImpMembersInjector, new AddChildModelImp());
  }

  public static Factory<AddChildModelImp> create(
      MembersInjector<AddChildModelImp> addChildModelImpMembersInjector) {
    return new AddChildModelImp_Factory(addChildModelImpMembersInjector);
  }
}

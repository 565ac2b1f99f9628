/*
 * Dagger factory in which each get call builds a new CommonWebModelImp and runs the stored members
 * injector on it before returning it; create wraps an injector in a new factory.
 */
package com.britetro.littlebud.mvp.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CommonWebModelImp_Factory implements Factory<CommonWebModelImp> {
  private final MembersInjector<CommonWebModelImp> commonWebModelImpMembersInjector;

  public CommonWebModelImp_Factory(MembersInjector<CommonWebModelImp> commonWebModelImpMembersInjector) {
    this.commonWebModelImpMembersInjector = commonWebModelImpMembersInjector;
  }

  @Override
  public CommonWebModelImp get() {
    // Nothing is cached, so each call returns a separate object.
    return MembersInjectors.injectMembers(commonWebModelImpMembersInjector, new CommonWebModelImp());
  }

  public static Factory<CommonWebModelImp> create(
      MembersInjector<CommonWebModelImp> commonWebModelImpMembersInjector) {
    return new CommonWebModelImp_Factory(commonWebModelImpMembersInjector);
  }
}

/*
 * Dagger factory in which each get call builds a new CommonRichModelImp and runs the stored
 * members injector on it before returning it; create wraps an injector in a new factory.
 */
package com.britetro.littlebud.mvp.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CommonRichModelImp_Factory implements Factory<CommonRichModelImp> {
  private final MembersInjector<CommonRichModelImp> commonRichModelImpMembersInjector;

  public CommonRichModelImp_Factory(MembersInjector<CommonRichModelImp> commonRichModelImpMembersInjector) {
    this.commonRichModelImpMembersInjector = commonRichModelImpMembersInjector;
  }

  @Override
  public CommonRichModelImp get() {
    // Nothing is cached, so each call returns a separate object.
    return MembersInjectors.injectMembers(commonRichModelImpMembersInjector, new CommonRichModelImp());
  }

  public static Factory<CommonRichModelImp> create(
      MembersInjector<CommonRichModelImp> commonRichModelImpMembersInjector) {
    return new CommonRichModelImp_Factory(commonRichModelImpMembersInjector);
  }
}

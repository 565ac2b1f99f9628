/*
 * Dagger factory that creates CopyMeModelImp instances and runs the supplied members injector on
 * each one before handing it out.
 */
package com.britetro.littlebud.mvp.model.demo;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CopyMeModelImp_Factory implements Factory<CopyMeModelImp> {
  private final MembersInjector<CopyMeModelImp> copyMeModelImpMembersInjector;

  public CopyMeModelImp_Factory(MembersInjector<CopyMeModelImp> copyMeModelImpMembersInjector) {
    this.copyMeModelImpMembersInjector = copyMeModelImpMembersInjector;
  }

  @Override
  public CopyMeModelImp get() {
    // Every call builds a fresh instance, so nothing is cached or shared between callers of get().
    return MembersInjectors.injectMembers(copyMeModelImpMembersInjector, new CopyMeModelImp());
  }

  public static Factory<CopyMeModelImp> create(
      MembersInjector<CopyMeModelImp> copyMeModelImpMembersInjector) {
    return new CopyMeModelImp_Factory(copyMeModelImpMembersInjector);
  }
}

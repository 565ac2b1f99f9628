/*
 * Dagger factory in which each get call builds a new IndexModelImp and runs the stored members
 * injector on it before returning it, never caching; create wraps an injector in a new factory.
 */
package com.britetro.littlebud.mvp.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class IndexModelImp_Factory implements Factory<IndexModelImp> {
  private final MembersInjector<IndexModelImp> indexModelImpMembersInjector;

  public IndexModelImp_Factory(MembersInjector<IndexModelImp> indexModelImpMembersInjector) {
    this.indexModelImpMembersInjector = indexModelImpMembersInjector;
  }

  @Override
  public IndexModelImp get() {
    return MembersInjectors.injectMembers(indexModelImpMembersInjector, new IndexModelImp());
  }

  public static Factory<IndexModelImp> create(
      MembersInjector<IndexModelImp> indexModelImpMembersInjector) {
    return new IndexModelImp_Factory(indexModelImpMembersInjector);
  }
}

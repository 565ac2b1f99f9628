/*
 * Dagger factory in which each get call builds a new InboxModelImp and runs the stored members
 * injector on it before returning it, never caching; create wraps an injector in a new factory.
 */
package com.britetro.littlebud.mvp.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class InboxModelImp_Factory implements Factory<InboxModelImp> {
  private final MembersInjector<InboxModelImp> inboxModelImpMembersInjector;

  public InboxModelImp_Factory(MembersInjector<InboxModelImp> inboxModelImpMembersInjector) {
    this.inboxModelImpMembersInjector = inboxModelImpMembersInjector;
  }

  @Override
  public InboxModelImp get() {
    return MembersInjectors.injectMembers(inboxModelImpMembersInjector, new InboxModelImp());
  }

  public static Factory<InboxModelImp> create(
      MembersInjector<InboxModelImp> inboxModelImpMembersInjector) {
    return new InboxModelImp_Factory(inboxModelImpMembersInjector);
  }
}

/*
 * Dagger factory for MsgDetailModelImp: each get() makes a new instance with the no-argument
 * constructor, lets the stored MembersInjector fill it, and returns it, so no instance is kept
 * here.
 */
package com.britetro.littlebud.mvp.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MsgDetailModelImp_Factory implements Factory<MsgDetailModelImp> {
  private final MembersInjector<MsgDetailModelImp> msgDetailModelImpMembersInjector;

  public MsgDetailModelImp_Factory(MembersInjector<MsgDetailModelImp> msgDetailModelImpMembersInjector) {
    this.msgDetailModelImpMembersInjector = msgDetailModelImpMembersInjector;
  }

  @Override
  public MsgDetailModelImp get() {
    return MembersInjectors.injectMembers(msgDetailModelImpMembersInjector, new MsgDetailModelImp());
  }

  /**
   * Static alternative to the constructor; it wraps the given injector in a new factory.
   */
  public static Factory<MsgDetailModelImp> create(
      MembersInjector<MsgDetailModelImp> msgDetailModelImpMembersInjector) {
    return new MsgDetailModelImp_Factory(msgDetailModelImpMembersInjector);
  }
}

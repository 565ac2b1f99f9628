/*
 * Dagger factory for ReportModelImp: every get() call constructs a fresh instance, applies the
 * held MembersInjector to it, and returns it, so this class keeps no instance.
 */
package com.britetro.littlebud.mvp.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ReportModelImp_Factory implements Factory<ReportModelImp> {
  private final MembersInjector<ReportModelImp> reportModelImpMembersInjector;

  public ReportModelImp_Factory(MembersInjector<ReportModelImp> reportModelImpMembersInjector) {
    this.reportModelImpMembersInjector = reportModelImpMembersInjector;
  }

  @Override
  public ReportModelImp get() {
    return MembersInjectors.injectMembers(reportModelImpMembersInjector, new ReportModelImp());
  }

  /**
   * Static entry point that wraps the injector in a new factory.
   */
  public static Factory<ReportModelImp> create(
      MembersInjector<ReportModelImp> reportModelImpMembersInjector) {
    return new ReportModelImp_Factory(reportModelImpMembersInjector);
  }
}

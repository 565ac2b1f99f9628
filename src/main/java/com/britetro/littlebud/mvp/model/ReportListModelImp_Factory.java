/*
 * Dagger factory for ReportListModelImp: each get() creates a new instance with the no-argument
 * constructor, passes it through the stored MembersInjector, and returns it, so no instance is
 * cached and repeated calls give distinct objects.
 */
package com.britetro.littlebud.mvp.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ReportListModelImp_Factory implements Factory<ReportListModelImp> {
  private final MembersInjector<ReportListModelImp> reportListModelImpMembersInjector;

  public ReportListModelImp_Factory(MembersInjector<ReportListModelImp> reportListModelImpMembersInjector) {
    this.reportListModelImpMembersInjector = reportListModelImpMembersInjector;
  }

  @Override
  public ReportListModelImp get() {
    return MembersInjectors.injectMembers(reportListModelImpMembersInjector, new ReportListModelImp());
  }

  /**
   * Static alternative to the constructor; it wraps the given injector in a new factory.
   */
  public static Factory<ReportListModelImp> create(
      MembersInjector<ReportListModelImp> reportListModelImpMembersInjector) {
    return new ReportListModelImp_Factory(reportListModelImpMembersInjector);
  }
}

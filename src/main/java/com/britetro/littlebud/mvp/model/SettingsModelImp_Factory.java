/*
 * Dagger factory for SettingsModelImp: each get() makes a new instance with the no-argument
 * constructor, lets the stored MembersInjector fill it, and returns it, so repeated calls give
 * distinct objects.
 */
package com.britetro.littlebud.mvp.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SettingsModelImp_Factory implements Factory<SettingsModelImp> {
  private final MembersInjector<SettingsModelImp> settingsModelImpMembersInjector;

  public SettingsModelImp_Factory(MembersInjector<SettingsModelImp> settingsModelImpMembersInjector) {
    this.settingsModelImpMembersInjector = settingsModelImpMembersInjector;
  }

  @Override
  public SettingsModelImp get() {
    return MembersInjectors.injectMembers(settingsModelImpMembersInjector, new SettingsModelImp());
  }

  /**
   * Static alternative to the constructor; it wraps the given injector in a new factory.
   */
  public static Factory<SettingsModelImp> create(
      MembersInjector<SettingsModelImp> settingsModelImpMembersInjector) {
    return new SettingsModelImp_Factory(settingsModelImpMembersInjector);
  }
}

/*
 * Produces ScanQRPresenter objects for Dagger. A factory built by create or by the constructor
 * keeps one members injector and two providers. Each get() obtains a model and a view, constructs
 * the presenter from them and runs the injector on it.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.mvp.model.IScanQRModel;
import com.britetro.littlebud.mvp.view.IScanQRView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ScanQRPresenter_Factory implements Factory<ScanQRPresenter> {
  private final MembersInjector<ScanQRPresenter> scanQRPresenterMembersInjector;

  private final Provider<IScanQRModel> modelProvider;

  private final Provider<IScanQRView> viewProvider;

  public ScanQRPresenter_Factory(
      MembersInjector<ScanQRPresenter> scanQRPresenterMembersInjector,
      Provider<IScanQRModel> modelProvider,
      Provider<IScanQRView> viewProvider) {
    this.scanQRPresenterMembersInjector = scanQRPresenterMembersInjector;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public ScanQRPresenter get() {
    // Each call asks both providers again and builds a new presenter, so the factory itself holds
    // no instance between calls.
    return MembersInjectors.injectMembers(
        scanQRPresenterMembersInjector,
        new ScanQRPresenter(modelProvider.get(), viewProvider.get()));
  }

  /**
   * Does the same as calling the constructor directly, but typed as the Factory interface.
   */
  public static Factory<ScanQRPresenter> create(
      MembersInjector<ScanQRPresenter> scanQRPresenterMembersInjector,
      Provider<IScanQRModel> modelProvider,
      Provider<IScanQRView> viewProvider) {
    return new ScanQRPresenter_Factory(scanQRPresenterMembersInjector, modelProvider, viewProvider);
  }
}

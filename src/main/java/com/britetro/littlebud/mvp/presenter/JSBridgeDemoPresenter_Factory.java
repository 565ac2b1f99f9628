/*
 * A Dagger Factory for JSBridgeDemoPresenter. It keeps a members injector plus model and view
 * providers, and combines them each time a presenter is requested.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.mvp.model.IJSBridgeDemoModel;
import com.britetro.littlebud.mvp.view.IJSBridgeDemoView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class JSBridgeDemoPresenter_Factory implements Factory<JSBridgeDemoPresenter> {
  private final MembersInjector<JSBridgeDemoPresenter> jSBridgeDemoPresenterMembersInjector;
  private final Provider<IJSBridgeDemoModel> modelProvider;
  private final Provider<IJSBridgeDemoView> viewProvider;

  public JSBridgeDemoPresenter_Factory(
      MembersInjector<JSBridgeDemoPresenter> jSBridgeDemoPresenterMembersInjector,
      Provider<IJSBridgeDemoModel> modelProvider,
      Provider<IJSBridgeDemoView> viewProvider) {
    this.jSBridgeDemoPresenterMembersInjector = jSBridgeDemoPresenterMembersInjector;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public JSBridgeDemoPresenter get() {
    // Every get() queries both providers again, constructs a new JSBridgeDemoPresenter with their
    // values, and returns what injectMembers hands back after member injection.
    return MembersInjectors.injectMembers(
        jSBridgeDemoPresenterMembersInjector,
        new JSBridgeDemoPresenter(modelProvider.get(), viewProvider.get()));
  }

  /**
   * A static builder that forwards its three arguments to the constructor and returns the new
   * factory.
   */
  public static Factory<JSBridgeDemoPresenter> create(
      MembersInjector<JSBridgeDemoPresenter> jSBridgeDemoPresenterMembersInjector,
      Provider<IJSBridgeDemoModel> modelProvider,
      Provider<IJSBridgeDemoView> viewProvider) {
    return new JSBridgeDemoPresenter_Factory(
        jSBridgeDemoPresenterMembersInjector, modelProvider, viewProvider);
  }
}

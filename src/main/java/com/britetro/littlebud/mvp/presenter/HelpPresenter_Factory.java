/*
 * Builds a new HelpPresenter each time get() is called, from modelProvider.get() and then
 * viewProvider.get(). The members injector is then run on that instance, and the same instance is
 * returned. No presenter is cached, so sharing one instance is up to the caller.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.mvp.model.IHelpModel;
import com.britetro.littlebud.mvp.view.IHelpView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class HelpPresenter_Factory implements Factory<HelpPresenter> {
  private final MembersInjector<HelpPresenter> helpPresenterMembersInjector;

  private final Provider<IHelpModel> modelProvider;

  private final Provider<IHelpView> viewProvider;

  public HelpPresenter_Factory(MembersInjector<HelpPresenter> helpPresenterMembersInjector,
      Provider<IHelpModel> modelProvider, Provider<IHelpView> viewProvider) {
    this.helpPresenterMembersInjector = helpPresenterMembersInjector;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public HelpPresenter get() {
    // Construct, inject members, then return the same instance.
    return MembersInjectors.injectMembers(helpPresenterMembersInjector, new HelpPresenter(modelProvider.get(), viewProvider.get()));
  }

  /**
   * Static alternative to the constructor.
   */
  public static Factory<HelpPresenter> create(MembersInjector<HelpPresenter> helpPresenterMembersInjector,
      Provider<IHelpModel> modelProvider, Provider<IHelpView> viewProvider) {
    return new HelpPresenter_Factory(helpPresenterMembersInjector, modelProvider, viewProvider);
  }
}

/*
 * Hands out BindNewPhonePresenter objects to Dagger. Each get() resolves the model and view
 * providers, builds the presenter from them, and then passes it through the members injector
 * before returning it. The static create method wraps the constructor and takes the same
 * arguments.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.mvp.model.IBindNewPhoneModel;
import com.britetro.littlebud.mvp.view.IBindNewPhoneView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BindNewPhonePresenter_Factory
    implements Factory<BindNewPhonePresenter> {
  private final MembersInjector<BindNewPhonePresenter> bindNewPhonePresenterMembersInjector;

  private final Provider<IBindNewPhoneModel> modelProvider;

  private final Provider<IBindNewPhoneView> viewProvider;

  /**
   * Keeps all three collaborators as given; the providers are consulted only inside get().
   */
  public BindNewPhonePresenter_Factory(
      MembersInjector<BindNewPhonePresenter> bindNewPhonePresenterMembersInjector,
      Provider<IBindNewPhoneModel> modelProvider,
      Provider<IBindNewPhoneView> viewProvider) {
    this.bindNewPhonePresenterMembersInjector = bindNewPhonePresenterMembersInjector;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public BindNewPhonePresenter get() {
    // Member injection runs on the freshly built presenter, so injected members are set only once
    // the constructor has finished.
    return MembersInjectors.injectMembers(
        bindNewPhonePresenterMembersInjector,
        new BindNewPhonePresenter(modelProvider.get(), viewProvider.get()));
  }

  public static Factory<BindNewPhonePresenter> create(
      MembersInjector<BindNewPhonePresenter> bindNewPhonePresenterMembersInjector,
      Provider<IBindNewPhoneModel> modelProvider,
      Provider<IBindNewPhoneView> viewProvider) {
    return new BindNewPhonePresenter_Factory(
        bindNewPhonePresenterMembersInjector, modelProvider, viewProvider);
  }
}

/*
 * Builds CopyMePresenter instances. Each get() call takes a model and a view from their providers,
 * constructs the presenter, then runs the members injector on it before returning it. The static
 * create method is the entry point that wires the injector and both providers into a new factory.
 */
package com.britetro.littlebud.mvp.presenter.demo;

import com.britetro.littlebud.mvp.model.demo.ICopyMeModel;
import com.britetro.littlebud.mvp.view.demo.ICopyMeView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CopyMePresenter_Factory implements Factory<CopyMePresenter> {
  private final MembersInjector<CopyMePresenter> copyMePresenterMembersInjector;

  private final Provider<ICopyMeModel> modelProvider;

  private final Provider<ICopyMeView> viewProvider;

  public CopyMePresenter_Factory(
      MembersInjector<CopyMePresenter> copyMePresenterMembersInjector,
      Provider<ICopyMeModel> modelProvider,
      Provider<ICopyMeView> viewProvider) {
    this.copyMePresenterMembersInjector = copyMePresenterMembersInjector;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public CopyMePresenter get() {
    // Construction comes before member injection, so injected members are filled only after the
    // constructor has run with the provided model and view.
    return MembersInjectors.injectMembers(
        copyMePresenterMembersInjector,
        new CopyMePresenter(modelProvider.get(), viewProvider.get()));
  }

  public static Factory<CopyMePresenter> create(
      MembersInjector<CopyMePresenter> copyMePresenterMembersInjector,
      Provider<ICopyMeModel> modelProvider,
      Provider<ICopyMeView> viewProvider) {
    return new CopyMePresenter_Factory(copyMePresenterMembersInjector, modelProvider, viewProvider);
  }
}

/*
 * Builds a new BindPhonePresenter on each get() call by pulling one model and one view from the
 * two providers and passing them to the constructor. The members injector then runs on that
 * instance before it is returned, so constructor arguments are always in place before any injected
 * fields or methods. Nothing is cached here, so two calls yield two separate presenters.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.mvp.model.IBindPhoneModel;
import com.britetro.littlebud.mvp.view.IBindPhoneView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class BindPhonePresenter_Factory implements Factory<BindPhonePresenter> {
  private final MembersInjector<BindPhonePresenter> bindPhonePresenterMembersInjector;

  private final Provider<IBindPhoneModel> modelProvider;

  private final Provider<IBindPhoneView> viewProvider;

  public BindPhonePresenter_Factory(
      MembersInjector<BindPhonePresenter> bindPhonePresenterMembersInjector,
      Provider<IBindPhoneModel> modelProvider,
      Provider<IBindPhoneView> viewProvider) {
    this.bindPhonePresenterMembersInjector = bindPhonePresenterMembersInjector;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public BindPhonePresenter get() {
    // Java evaluates arguments left to right, so modelProvider.get() runs before
    // viewProvider.get().
    return MembersInjectors.injectMembers(bindPhonePresenterMembersInjector, new BindPhonePresenter(modelProvider.get(), viewProvider.get()));
  }

  /**
   * Static alternative to the constructor that returns the same object typed as the Factory
   * interface.
   */
  public static Factory<BindPhonePresenter> create(
      MembersInjector<BindPhonePresenter> bindPhonePresenterMembersInjector,
      Provider<IBindPhoneModel> modelProvider,
      Provider<IBindPhoneView> viewProvider) {
    return new BindPhonePresenter_Factory(bindPhonePresenterMembersInjector, modelProvider, viewProvider);
  }
}

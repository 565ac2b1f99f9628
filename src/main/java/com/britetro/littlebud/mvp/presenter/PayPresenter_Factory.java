/*
 * Provides PayPresenter objects. The factory holds a members injector and model and view
 * providers. get() builds a presenter from dependencies requested at call time, then applies
 * member injection and returns it.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.mvp.model.IPayModel;
import com.britetro.littlebud.mvp.view.IPayView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PayPresenter_Factory implements Factory<PayPresenter> {
  private final MembersInjector<PayPresenter> payPresenterMembersInjector;

  private final Provider<IPayModel> modelProvider;

  private final Provider<IPayView> viewProvider;

  public PayPresenter_Factory(
      MembersInjector<PayPresenter> payPresenterMembersInjector,
      Provider<IPayModel> modelProvider,
      Provider<IPayView> viewProvider) {
    this.payPresenterMembersInjector = payPresenterMembersInjector;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  /**
   * A new presenter, with newly provided model and view, is returned on each call. Injected
   * members are filled only after construction.
   */
  @Override
  public PayPresenter get() {
    return MembersInjectors.injectMembers(
        payPresenterMembersInjector, new PayPresenter(modelProvider.get(), viewProvider.get()));
  }

  public static Factory<PayPresenter> create(
      MembersInjector<PayPresenter> payPresenterMembersInjector,
      Provider<IPayModel> modelProvider,
      Provider<IPayView> viewProvider) {
    return new PayPresenter_Factory(payPresenterMembersInjector, modelProvider, viewProvider);
  }
}

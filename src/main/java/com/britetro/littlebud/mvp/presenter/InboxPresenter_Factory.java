/*
 * A Dagger Factory for InboxPresenter. It keeps the members injector and the model and view
 * providers, and combines them on every get() call.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.mvp.model.IInboxModel;
import com.britetro.littlebud.mvp.view.IInboxView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class InboxPresenter_Factory implements Factory<InboxPresenter> {
  private final MembersInjector<InboxPresenter> inboxPresenterMembersInjector;
  private final Provider<IInboxModel> modelProvider;
  private final Provider<IInboxView> viewProvider;

  public InboxPresenter_Factory(
      MembersInjector<InboxPresenter> inboxPresenterMembersInjector,
      Provider<IInboxModel> modelProvider,
      Provider<IInboxView> viewProvider) {
    this.inboxPresenterMembersInjector = inboxPresenterMembersInjector;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public InboxPresenter get() {
    // The presenter is constructed with the providers' current values, then passed to
    // injectMembers, and the result of that call is what get() returns.
    return MembersInjectors.injectMembers(
        inboxPresenterMembersInjector, new InboxPresenter(modelProvider.get(), viewProvider.get()));
  }

  /**
   * A static builder equivalent to calling the constructor with the same three arguments.
   */
  public static Factory<InboxPresenter> create(
      MembersInjector<InboxPresenter> inboxPresenterMembersInjector,
      Provider<IInboxModel> modelProvider,
      Provider<IInboxView> viewProvider) {
    return new InboxPresenter_Factory(inboxPresenterMembersInjector, modelProvider, viewProvider);
  }
}

/*
 * Gives Dagger a way to obtain ContactUsPresenter objects. Every get() call takes a fresh model
 * and view from the two providers, in that order, and constructs a new presenter. It then runs the
 * members injector on it and returns the injected instance. Because no result is stored, the
 * lifetime of each presenter is up to whoever calls get().
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.mvp.model.IContactUsModel;
import com.britetro.littlebud.mvp.view.IContactUsView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class ContactUsPresenter_Factory implements Factory<ContactUsPresenter> {
  private final MembersInjector<ContactUsPresenter> contactUsPresenterMembersInjector;

  private final Provider<IContactUsModel> modelProvider;

  private final Provider<IContactUsView> viewProvider;

  public ContactUsPresenter_Factory(
      MembersInjector<ContactUsPresenter> contactUsPresenterMembersInjector,
      Provider<IContactUsModel> modelProvider,
      Provider<IContactUsView> viewProvider) {
    this.contactUsPresenterMembersInjector = contactUsPresenterMembersInjector;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public ContactUsPresenter get() {
    // Construct first, then inject members, then return that same instance.
    return MembersInjectors.injectMembers(contactUsPresenterMembersInjector, new ContactUsPresenter(modelProvider.get(), viewProvider.get()));
  }

  /**
   * Static factory method with the same effect as the constructor.
   */
  public static Factory<ContactUsPresenter> create(
      MembersInjector<ContactUsPresenter> contactUsPresenterMembersInjector,
      Provider<IContactUsModel> modelProvider,
      Provider<IContactUsView> viewProvider) {
    return new ContactUsPresenter_Factory(contactUsPresenterMembersInjector, modelProvider, viewProvider);
  }
}

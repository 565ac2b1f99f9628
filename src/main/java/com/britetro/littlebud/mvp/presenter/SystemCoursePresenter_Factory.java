/*
 * Makes SystemCoursePresenter objects for Dagger. The stored members injector and the two
 * providers are fixed at construction. Each get() pulls a model and a view, builds a presenter
 * from them and finishes it with member injection before returning it.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.mvp.model.ISystemCourseModel;
import com.britetro.littlebud.mvp.view.ISystemCourseView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SystemCoursePresenter_Factory implements Factory<SystemCoursePresenter> {
  private final MembersInjector<SystemCoursePresenter> systemCoursePresenterMembersInjector;

  private final Provider<ISystemCourseModel> modelProvider;

  private final Provider<ISystemCourseView> viewProvider;

  public SystemCoursePresenter_Factory(
      MembersInjector<SystemCoursePresenter> systemCoursePresenterMembersInjector,
      Provider<ISystemCourseModel> modelProvider,
      Provider<ISystemCourseView> viewProvider) {
    this.systemCoursePresenterMembersInjector = systemCoursePresenterMembersInjector;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public SystemCoursePresenter get() {
    // Order of work is model provider, view provider, constructor, then injectMembers. That last
    // call returns the same presenter it was given, after the injector has run on it.
    return MembersInjectors.injectMembers(
        systemCoursePresenterMembersInjector,
        new SystemCoursePresenter(modelProvider.get(), viewProvider.get()));
  }

  /**
   * Static shortcut for the constructor, handing back the factory as
   * Factory<SystemCoursePresenter>.
   */
  public static Factory<SystemCoursePresenter> create(
      MembersInjector<SystemCoursePresenter> systemCoursePresenterMembersInjector,
      Provider<ISystemCourseModel> modelProvider,
      Provider<ISystemCourseView> viewProvider) {
    return new SystemCoursePresenter_Factory(
        systemCoursePresenterMembersInjector, modelProvider, viewProvider);
  }
}

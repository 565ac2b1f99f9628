/*
 * A Dagger Factory that builds InterestCoursePresenter objects. It stores the members injector and
 * the model and view providers once, then uses them for every request.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.mvp.model.IInterestCourseModel;
import com.britetro.littlebud.mvp.view.IInterestCourseView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class InterestCoursePresenter_Factory implements Factory<InterestCoursePresenter> {
  private final MembersInjector<InterestCoursePresenter> interestCoursePresenterMembersInjector;
  private final Provider<IInterestCourseModel> modelProvider;
  private final Provider<IInterestCourseView> viewProvider;

  public InterestCoursePresenter_Factory(
      MembersInjector<InterestCoursePresenter> interestCoursePresenterMembersInjector,
      Provider<IInterestCourseModel> modelProvider,
      Provider<IInterestCourseView> viewProvider) {
    this.interestCoursePresenterMembersInjector = interestCoursePresenterMembersInjector;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public InterestCoursePresenter get() {
    // A new presenter is made on each call from whatever the two providers return at that moment.
    // It then goes through injectMembers, and that call's result is returned to the caller.
    return MembersInjectors.injectMembers(
        interestCoursePresenterMembersInjector,
        new InterestCoursePresenter(modelProvider.get(), viewProvider.get()));
  }

  /**
   * A static builder for the factory; it simply forwards its three arguments to the constructor.
   */
  public static Factory<InterestCoursePresenter> create(
      MembersInjector<InterestCoursePresenter> interestCoursePresenterMembersInjector,
      Provider<IInterestCourseModel> modelProvider,
      Provider<IInterestCourseView> viewProvider) {
    return new InterestCoursePresenter_Factory(
        interestCoursePresenterMembersInjector, modelProvider, viewProvider);
  }
}

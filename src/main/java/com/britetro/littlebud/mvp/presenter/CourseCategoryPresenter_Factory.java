/*
 * Implements Dagger's Factory for CourseCategoryPresenter. Each get() call creates a new presenter
 * whose constructor receives modelProvider.get() and then viewProvider.get(), evaluated left to
 * right. The members injector then runs on that object, and the result is returned. The injector
 * and both providers are final, set once at construction and shared by every call. The factory
 * itself keeps no presenter, so repeated calls never return the same object.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.mvp.model.ICourseCategoryModel;
import com.britetro.littlebud.mvp.view.ICourseCategoryView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class CourseCategoryPresenter_Factory implements Factory<CourseCategoryPresenter> {
  private final MembersInjector<CourseCategoryPresenter> courseCategoryPresenterMembersInjector;

  private final Provider<ICourseCategoryModel> modelProvider;

  private final Provider<ICourseCategoryView> viewProvider;

  public CourseCategoryPresenter_Factory(
      MembersInjector<CourseCategoryPresenter> courseCategoryPresenterMembersInjector,
      Provider<ICourseCategoryModel> modelProvider,
      Provider<ICourseCategoryView> viewProvider) {
    this.courseCategoryPresenterMembersInjector = courseCategoryPresenterMembersInjector;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public CourseCategoryPresenter get() {
    // Injection runs on the newly constructed presenter, never on an earlier one.
    return MembersInjectors.injectMembers(courseCategoryPresenterMembersInjector, new CourseCategoryPresenter(modelProvider.get(), viewProvider.get()));
  }

  /**
   * Static equivalent of the constructor that returns the factory typed as the interface.
   */
  public static Factory<CourseCategoryPresenter> create(
      MembersInjector<CourseCategoryPresenter> courseCategoryPresenterMembersInjector,
      Provider<ICourseCategoryModel> modelProvider,
      Provider<ICourseCategoryView> viewProvider) {
    return new CourseCategoryPresenter_Factory(courseCategoryPresenterMembersInjector, modelProvider, viewProvider);
  }
}

/*
 * Creates CourseListPresenter instances for Dagger. On each get() call it takes the model, then
 * the view, from the providers and constructs a new presenter. The members injector is then
 * applied and the same object is returned. Construction always comes before member injection, and
 * no presenter is kept between calls, so each request yields a new one.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.mvp.model.ICourseListModel;
import com.britetro.littlebud.mvp.view.ICourseListView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class CourseListPresenter_Factory implements Factory<CourseListPresenter> {
  private final MembersInjector<CourseListPresenter> courseListPresenterMembersInjector;

  private final Provider<ICourseListModel> modelProvider;

  private final Provider<ICourseListView> viewProvider;

  public CourseListPresenter_Factory(
      MembersInjector<CourseListPresenter> courseListPresenterMembersInjector,
      Provider<ICourseListModel> modelProvider,
      Provider<ICourseListView> viewProvider) {
    this.courseListPresenterMembersInjector = courseListPresenterMembersInjector;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public CourseListPresenter get() {
    // Left-to-right evaluation means the model is obtained before the view.
    return MembersInjectors.injectMembers(courseListPresenterMembersInjector, new CourseListPresenter(modelProvider.get(), viewProvider.get()));
  }

  /**
   * Same result as calling the constructor directly.
   */
  public static Factory<CourseListPresenter> create(
      MembersInjector<CourseListPresenter> courseListPresenterMembersInjector,
      Provider<ICourseListModel> modelProvider,
      Provider<ICourseListView> viewProvider) {
    return new CourseListPresenter_Factory(courseListPresenterMembersInjector, modelProvider, viewProvider);
  }
}

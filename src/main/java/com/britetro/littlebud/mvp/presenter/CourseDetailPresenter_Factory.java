/*
 * Gives Dagger CourseDetailPresenter objects on demand. get() requests one model and then one view
 * from the stored providers and builds a new presenter with them. It then applies the members
 * injector so any field or method injection follows constructor injection, and returns that
 * instance. The three collaborators never change after construction, and since nothing is cached,
 * each call produces a distinct presenter.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.mvp.model.ICourseDetailModel;
import com.britetro.littlebud.mvp.view.ICourseDetailView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class CourseDetailPresenter_Factory implements Factory<CourseDetailPresenter> {
  private final MembersInjector<CourseDetailPresenter> courseDetailPresenterMembersInjector;

  private final Provider<ICourseDetailModel> modelProvider;

  private final Provider<ICourseDetailView> viewProvider;

  public CourseDetailPresenter_Factory(
      MembersInjector<CourseDetailPresenter> courseDetailPresenterMembersInjector,
      Provider<ICourseDetailModel> modelProvider,
      Provider<ICourseDetailView> viewProvider) {
    this.courseDetailPresenterMembersInjector = courseDetailPresenterMembersInjector;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public CourseDetailPresenter get() {
    // The instance returned is the one just constructed, now with its members injected.
    return MembersInjectors.injectMembers(courseDetailPresenterMembersInjector, new CourseDetailPresenter(modelProvider.get(), viewProvider.get()));
  }

  /**
   * Static helper matching the constructor, exposed as a Factory.
   */
  public static Factory<CourseDetailPresenter> create(
      MembersInjector<CourseDetailPresenter> courseDetailPresenterMembersInjector,
      Provider<ICourseDetailModel> modelProvider,
      Provider<ICourseDetailView> viewProvider) {
    return new CourseDetailPresenter_Factory(courseDetailPresenterMembersInjector, modelProvider, viewProvider);
  }
}

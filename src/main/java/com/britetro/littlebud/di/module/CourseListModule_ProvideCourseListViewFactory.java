/*
 * Dagger factory for ICourseListView. get() returns the held CourseListModule's view after a null
 * check, create() wraps a module, and the proxy method returns the view unchecked.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.view.ICourseListView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CourseListModule_ProvideCourseListViewFactory
    implements Factory<ICourseListView> {
  private final CourseListModule module;

  public CourseListModule_ProvideCourseListViewFactory(CourseListModule module) {
    this.module = module;
  }

  @Override
  public ICourseListView get() {
    // Throws a NullPointerException when the module holds a null view.
    return Preconditions.checkNotNull(
        module.provideCourseListView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ICourseListView> create(CourseListModule module) {
    return new CourseListModule_ProvideCourseListViewFactory(module);
  }

  public static ICourseListView proxyProvideCourseListView(CourseListModule instance) {
    return instance.provideCourseListView();
  }
}

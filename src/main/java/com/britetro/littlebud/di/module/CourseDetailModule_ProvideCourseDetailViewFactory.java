/*
 * Dagger factory for ICourseDetailView. Each get() returns the view stored in the held
 * CourseDetailModule after checking it for null, create() wraps a module, and the proxy method
 * reads the view unchecked.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.view.ICourseDetailView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CourseDetailModule_ProvideCourseDetailViewFactory
    implements Factory<ICourseDetailView> {
  private final CourseDetailModule module;

  public CourseDetailModule_ProvideCourseDetailViewFactory(CourseDetailModule module) {
    this.module = module;
  }

  @Override
  public ICourseDetailView get() {
    // A CourseDetailModule built with a null view makes this throw a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideCourseDetailView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ICourseDetailView> create(CourseDetailModule module) {
    return new CourseDetailModule_ProvideCourseDetailViewFactory(module);
  }

  public static ICourseDetailView proxyProvideCourseDetailView(CourseDetailModule instance) {
    return instance.provideCourseDetailView();
  }
}

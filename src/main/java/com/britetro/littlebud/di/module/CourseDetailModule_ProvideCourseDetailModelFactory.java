/*
 * Dagger factory for ICourseDetailModel: get() asks modelProvider for a CourseDetailModelImp,
 * passes it through CourseDetailModule.provideCourseDetailModel and rejects a null result.
 * create() is the static constructor, and the proxy method calls the module method directly
 * without any null check.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.model.CourseDetailModelImp;
import com.britetro.littlebud.mvp.model.ICourseDetailModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CourseDetailModule_ProvideCourseDetailModelFactory
    implements Factory<ICourseDetailModel> {
  private final CourseDetailModule module;

  private final Provider<CourseDetailModelImp> modelProvider;

  public CourseDetailModule_ProvideCourseDetailModelFactory(
      CourseDetailModule module, Provider<CourseDetailModelImp> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ICourseDetailModel get() {
    // modelProvider.get() runs before the module method. A null outcome throws a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideCourseDetailModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ICourseDetailModel> create(
      CourseDetailModule module, Provider<CourseDetailModelImp> modelProvider) {
    return new CourseDetailModule_ProvideCourseDetailModelFactory(module, modelProvider);
  }

  /**
   * Skips the null check performed in get().
   */
  public static ICourseDetailModel proxyProvideCourseDetailModel(
      CourseDetailModule instance, CourseDetailModelImp model) {
    return instance.provideCourseDetailModel(model);
  }
}

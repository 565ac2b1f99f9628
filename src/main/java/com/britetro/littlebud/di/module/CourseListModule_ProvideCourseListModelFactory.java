/*
 * Dagger factory for ICourseListModel: get() pulls a CourseListModelImp from modelProvider, runs
 * it through CourseListModule.provideCourseListModel and rejects a null result. create() builds
 * the factory from a module and provider, and the proxy method invokes the module method directly
 * without the null check.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.model.CourseListModelImp;
import com.britetro.littlebud.mvp.model.ICourseListModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CourseListModule_ProvideCourseListModelFactory
    implements Factory<ICourseListModel> {
  private final CourseListModule module;

  private final Provider<CourseListModelImp> modelProvider;

  public CourseListModule_ProvideCourseListModelFactory(
      CourseListModule module, Provider<CourseListModelImp> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ICourseListModel get() {
    // The provider is called first. If the result is null, checkNotNull throws a
    // NullPointerException carrying this text.
    return Preconditions.checkNotNull(
        module.provideCourseListModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ICourseListModel> create(
      CourseListModule module, Provider<CourseListModelImp> modelProvider) {
    return new CourseListModule_ProvideCourseListModelFactory(module, modelProvider);
  }

  public static ICourseListModel proxyProvideCourseListModel(
      CourseListModule instance, CourseListModelImp model) {
    return instance.provideCourseListModel(model);
  }
}

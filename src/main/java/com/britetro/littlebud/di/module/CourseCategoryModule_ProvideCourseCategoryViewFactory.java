/*
 * Dagger factory for ICourseCategoryView. get() returns the view held by the CourseCategoryModule
 * after a null check, create() wraps a module, and the proxy method returns the view without
 * checking it.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.view.ICourseCategoryView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CourseCategoryModule_ProvideCourseCategoryViewFactory
    implements Factory<ICourseCategoryView> {
  private final CourseCategoryModule module;

  public CourseCategoryModule_ProvideCourseCategoryViewFactory(CourseCategoryModule module) {
    this.module = module;
  }

  @Override
  public ICourseCategoryView get() {
    // If the module was constructed with null, this throws a NullPointerException instead of
    // returning null.
    return Preconditions.checkNotNull(
        module.provideCourseCategoryView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ICourseCategoryView> create(CourseCategoryModule module) {
    return new CourseCategoryModule_ProvideCourseCategoryViewFactory(module);
  }

  public static ICourseCategoryView proxyProvideCourseCategoryView(CourseCategoryModule instance) {
    return instance.provideCourseCategoryView();
  }
}

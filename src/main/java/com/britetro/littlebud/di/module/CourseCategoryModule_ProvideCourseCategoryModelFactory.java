/*
 * Dagger factory for ICourseCategoryModel: get() fetches a CourseCategoryModelImp from
 * modelProvider, hands it to CourseCategoryModule.provideCourseCategoryModel and refuses a null
 * result. create() constructs the factory from a module and provider, and the proxy method offers
 * the same module call without the null check.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.model.CourseCategoryModelImp;
import com.britetro.littlebud.mvp.model.ICourseCategoryModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CourseCategoryModule_ProvideCourseCategoryModelFactory
    implements Factory<ICourseCategoryModel> {
  private final CourseCategoryModule module;

  private final Provider<CourseCategoryModelImp> modelProvider;

  public CourseCategoryModule_ProvideCourseCategoryModelFactory(
      CourseCategoryModule module, Provider<CourseCategoryModelImp> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ICourseCategoryModel get() {
    // The order is provider first, then module. A null result triggers a NullPointerException with
    // this message rather than being returned.
    return Preconditions.checkNotNull(
        module.provideCourseCategoryModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ICourseCategoryModel> create(
      CourseCategoryModule module, Provider<CourseCategoryModelImp> modelProvider) {
    return new CourseCategoryModule_ProvideCourseCategoryModelFactory(module, modelProvider);
  }

  /**
   * Unlike get(), this returns whatever the module method gives, null included.
   */
  public static ICourseCategoryModel proxyProvideCourseCategoryModel(
      CourseCategoryModule instance, CourseCategoryModelImp model) {
    return instance.provideCourseCategoryModel(model);
  }
}

/*
 * Supplies IV2CourseDetailModel objects through Dagger's Factory interface. On each get() it asks
 * the held Provider for a V2CourseDetailModelImp, passes it to
 * V2CourseDetailModule.provideV2CourseDetailModel, and throws with the given message if that
 * returns null. create() builds the factory from a module and a provider, while the static proxy
 * calls the module method directly and skips the null check.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.model.IV2CourseDetailModel;
import com.britetro.littlebud.mvp.model.V2CourseDetailModelImp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class V2CourseDetailModule_ProvideV2CourseDetailModelFactory implements Factory<IV2CourseDetailModel> {
  private final V2CourseDetailModule module;

  private final Provider<V2CourseDetailModelImp> modelProvider;

  public V2CourseDetailModule_ProvideV2CourseDetailModelFactory(V2CourseDetailModule module,
      Provider<V2CourseDetailModelImp> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public IV2CourseDetailModel get() {
    // modelProvider.get() runs on every call, so whether callers share one model depends on how
    // that provider is scoped, not on this factory.
    return Preconditions.checkNotNull(
        module.provideV2CourseDetailModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IV2CourseDetailModel> create(V2CourseDetailModule module,
      Provider<V2CourseDetailModelImp> modelProvider) {
    return new V2CourseDetailModule_ProvideV2CourseDetailModelFactory(module, modelProvider);
  }

  /** Proxies {@link V2CourseDetailModule#provideV2CourseDetailModel(V2CourseDetailModelImp)}. */
  public static IV2CourseDetailModel proxyProvideV2CourseDetailModel(
      V2CourseDetailModule instance, V2CourseDetailModelImp model) {
    return instance.provideV2CourseDetailModel(model);
  }
}

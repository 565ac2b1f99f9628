/*
 * Supplies IInterestCourseModel instances: get() takes an InterestCourseModelImp from
 * indexModelImpProvider, passes it through InterestCourseModule.providenterestCourseModel, which
 * returns it unchanged, and then rejects null. The static proxy calls the same module method with
 * an instance supplied by the caller and no null check.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.model.IInterestCourseModel;
import com.britetro.littlebud.mvp.model.InterestCourseModelImp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InterestCourseModule_ProvidenterestCourseModelFactory implements Factory<IInterestCourseModel> {
  private final InterestCourseModule module;

  /**
   * Yields InterestCourseModelImp and is queried once per get(), so whether callers share one
   * instance depends on this provider.
   */
  private final Provider<InterestCourseModelImp> indexModelImpProvider;

  public InterestCourseModule_ProvidenterestCourseModelFactory(InterestCourseModule module,
      Provider<InterestCourseModelImp> indexModelImpProvider) {
    this.module = module;
    this.indexModelImpProvider = indexModelImpProvider;
  }

  @Override
  public IInterestCourseModel get() {
    // A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.providenterestCourseModel(indexModelImpProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The arguments are not checked, so a null module or provider fails only on the first get().
   */
  public static Factory<IInterestCourseModel> create(InterestCourseModule module,
      Provider<InterestCourseModelImp> indexModelImpProvider) {
    return new InterestCourseModule_ProvidenterestCourseModelFactory(module, indexModelImpProvider);
  }

  /**
   * Proxies {@link InterestCourseModule#providenterestCourseModel(InterestCourseModelImp)}.
   */
  public static IInterestCourseModel proxyProvidenterestCourseModel(InterestCourseModule instance,
      InterestCourseModelImp indexModelImp) {
    return instance.providenterestCourseModel(indexModelImp);
  }
}

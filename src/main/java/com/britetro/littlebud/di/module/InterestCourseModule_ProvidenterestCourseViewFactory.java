/*
 * Supplies the IInterestCourseView stored in an InterestCourseModule by calling
 * providenterestCourseView on each get(); get() rejects null, while the static proxy returns
 * whatever the module holds.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.view.IInterestCourseView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InterestCourseModule_ProvidenterestCourseViewFactory implements Factory<IInterestCourseView> {
  private final InterestCourseModule module;

  public InterestCourseModule_ProvidenterestCourseViewFactory(InterestCourseModule module) {
    this.module = module;
  }

  @Override
  public IInterestCourseView get() {
    // Example: new InterestCourseModule(null) makes every get() throw NullPointerException here,
    // because providenterestCourseView returns the constructor argument.
    return Preconditions.checkNotNull(module.providenterestCourseView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Performs no checks and is the same as calling the constructor.
   */
  public static Factory<IInterestCourseView> create(InterestCourseModule module) {
    return new InterestCourseModule_ProvidenterestCourseViewFactory(module);
  }

  /**
   * Proxies {@link InterestCourseModule#providenterestCourseView()}.
   */
  public static IInterestCourseView proxyProvidenterestCourseView(InterestCourseModule instance) {
    return instance.providenterestCourseView();
  }
}

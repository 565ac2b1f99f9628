/*
 * Dagger factory that returns the IMyCourseView stored in a MyCourseModule and refuses a null one.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.view.IMyCourseView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyCourseModule_ProvideMyCourseViewFactory implements Factory<IMyCourseView> {
  private final MyCourseModule module;

  public MyCourseModule_ProvideMyCourseViewFactory(MyCourseModule module) {
    this.module = module;
  }

  @Override
  public IMyCourseView get() {
    // A module built with a null view makes get() throw NullPointerException with the message
    // below instead of returning null.
    return Preconditions.checkNotNull(
        module.provideMyCourseView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IMyCourseView> create(MyCourseModule module) {
    return new MyCourseModule_ProvideMyCourseViewFactory(module);
  }

  /** Proxies {@link MyCourseModule#provideMyCourseView()}. */
  public static IMyCourseView proxyProvideMyCourseView(MyCourseModule instance) {
    // Returns the module's view directly, skipping the null check in get().
    return instance.provideMyCourseView();
  }
}

/*
 * Supplies the IV2CourseDetailView from a V2CourseDetailModule through Dagger's Factory interface.
 * get() delegates to provideV2CourseDetailView() and throws if it returns null, while the static
 * proxy calls the same method without that check.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.view.IV2CourseDetailView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class V2CourseDetailModule_ProvideV2CourseDetailViewFactory implements Factory<IV2CourseDetailView> {
  private final V2CourseDetailModule module;

  public V2CourseDetailModule_ProvideV2CourseDetailViewFactory(V2CourseDetailModule module) {
    this.module = module;
  }

  @Override
  public IV2CourseDetailView get() {
    // No Provider is involved, so each call returns whatever the module method returns at that
    // moment.
    return Preconditions.checkNotNull(
        module.provideV2CourseDetailView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IV2CourseDetailView> create(V2CourseDetailModule module) {
    return new V2CourseDetailModule_ProvideV2CourseDetailViewFactory(module);
  }

  /** Proxies {@link V2CourseDetailModule#provideV2CourseDetailView()}. */
  public static IV2CourseDetailView proxyProvideV2CourseDetailView(V2CourseDetailModule instance) {
    return instance.provideV2CourseDetailView();
  }
}

/*
 * Supplies the ILearningView stored in a LearningModule by calling provideLearningView on each
 * get(); get() rejects null, while the static proxy returns whatever the module holds.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.view.ILearningView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LearningModule_ProvideLearningViewFactory implements Factory<ILearningView> {
  private final LearningModule module;

  public LearningModule_ProvideLearningViewFactory(LearningModule module) {
    this.module = module;
  }

  @Override
  public ILearningView get() {
    // Example: new LearningModule(null) makes every get() throw NullPointerException here, because
    // provideLearningView returns the constructor argument.
    return Preconditions.checkNotNull(module.provideLearningView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ILearningView> create(LearningModule module) {
    return new LearningModule_ProvideLearningViewFactory(module);
  }

  /**
   * Proxies {@link LearningModule#provideLearningView()}.
   */
  public static ILearningView proxyProvideLearningView(LearningModule instance) {
    return instance.provideLearningView();
  }
}

/*
 * Supplies ILearningModel instances: get() takes a LearningModelImp from the injected provider,
 * passes it through LearningModule.provideLearningModel, which returns it unchanged, and then
 * rejects null. The static proxy calls the same module method with an instance supplied by the
 * caller and no null check.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.model.ILearningModel;
import com.britetro.littlebud.mvp.model.LearningModelImp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LearningModule_ProvideLearningModelFactory implements Factory<ILearningModel> {
  private final LearningModule module;

  /**
   * Queried once per get(), so whether callers share one LearningModelImp depends on this
   * provider.
   */
  private final Provider<LearningModelImp> modelProvider;

  public LearningModule_ProvideLearningModelFactory(LearningModule module,
      Provider<LearningModelImp> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ILearningModel get() {
    // A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideLearningModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ILearningModel> create(LearningModule module,
      Provider<LearningModelImp> modelProvider) {
    return new LearningModule_ProvideLearningModelFactory(module, modelProvider);
  }

  /**
   * Proxies {@link LearningModule#provideLearningModel(LearningModelImp)}.
   */
  public static ILearningModel proxyProvideLearningModel(LearningModule instance,
      LearningModelImp model) {
    return instance.provideLearningModel(model);
  }
}

/*
 * Dagger factory that yields an IChapterListModel on every get call. It takes a
 * ChapterListModelImp from the supplied provider and passes it through the module's provide
 * method. Any caching of the result comes from whatever wraps this factory.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.model.ChapterListModelImp;
import com.britetro.littlebud.mvp.model.IChapterListModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChapterListModule_ProvideChapterListModelFactory
    implements Factory<IChapterListModel> {
  private final ChapterListModule module;

  private final Provider<ChapterListModelImp> modelProvider;

  public ChapterListModule_ProvideChapterListModelFactory(
      ChapterListModule module, Provider<ChapterListModelImp> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public IChapterListModel get() {
    // Throws NullPointerException with this message if the provide method returns null, because it
    // is not declared @Nullable.
    return Preconditions.checkNotNull(
        module.provideChapterListModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IChapterListModel> create(
      ChapterListModule module, Provider<ChapterListModelImp> modelProvider) {
    return new ChapterListModule_ProvideChapterListModelFactory(module, modelProvider);
  }

  /**
   * Invokes the provide method directly with an existing model, bypassing the provider and the
   * null check.
   */
  public static IChapterListModel proxyProvideChapterListModel(
      ChapterListModule instance, ChapterListModelImp model) {
    return instance.provideChapterListModel(model);
  }
}

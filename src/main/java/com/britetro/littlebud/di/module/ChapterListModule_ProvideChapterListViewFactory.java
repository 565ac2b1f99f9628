/*
 * Dagger factory that returns the view held by ChapterListModule. If the module was built with a
 * null view, get throws NullPointerException with the given message.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.view.IChapterListView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChapterListModule_ProvideChapterListViewFactory
    implements Factory<IChapterListView> {
  private final ChapterListModule module;

  public ChapterListModule_ProvideChapterListViewFactory(ChapterListModule module) {
    this.module = module;
  }

  @Override
  public IChapterListView get() {
    return Preconditions.checkNotNull(
        module.provideChapterListView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IChapterListView> create(ChapterListModule module) {
    return new ChapterListModule_ProvideChapterListViewFactory(module);
  }

  /**
   * Static path that calls the module directly and skips the null check done in get.
   */
  public static IChapterListView proxyProvideChapterListView(ChapterListModule instance) {
    return instance.provideChapterListView();
  }
}

/*
 * Supplies ChapterListPresenter objects under Dagger's Factory contract: get() asks modelProvider
 * and then viewProvider for one instance each, constructs a fresh presenter from them, and runs
 * the members injector on it before returning it. Because construction comes first, anything the
 * injector sets can rely on the model and view already being passed to the base class. No instance
 * is kept between calls.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.mvp.model.IChapterListModel;
import com.britetro.littlebud.mvp.view.IChapterListView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class ChapterListPresenter_Factory implements Factory<ChapterListPresenter> {
  private final MembersInjector<ChapterListPresenter> chapterListPresenterMembersInjector;

  private final Provider<IChapterListModel> modelProvider;

  private final Provider<IChapterListView> viewProvider;

  public ChapterListPresenter_Factory(
      MembersInjector<ChapterListPresenter> chapterListPresenterMembersInjector,
      Provider<IChapterListModel> modelProvider,
      Provider<IChapterListView> viewProvider) {
    this.chapterListPresenterMembersInjector = chapterListPresenterMembersInjector;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public ChapterListPresenter get() {
    // Returns the same object that was constructed here, after member injection has been applied
    // to it.
    return MembersInjectors.injectMembers(chapterListPresenterMembersInjector, new ChapterListPresenter(modelProvider.get(), viewProvider.get()));
  }

  /**
   * Static helper equal to calling the constructor, typed as Factory.
   */
  public static Factory<ChapterListPresenter> create(
      MembersInjector<ChapterListPresenter> chapterListPresenterMembersInjector,
      Provider<IChapterListModel> modelProvider,
      Provider<IChapterListView> viewProvider) {
    return new ChapterListPresenter_Factory(chapterListPresenterMembersInjector, modelProvider, viewProvider);
  }
}

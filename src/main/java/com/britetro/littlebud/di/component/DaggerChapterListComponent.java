/*
 * Supplies a ChapterListActivity with a presenter that combines a chapter list model and view from
 * a ChapterListModule. The Builder requires that module and an AppComponent before build will
 * create the component. The constructor's single initialize call links the model implementation,
 * the cached model and view, the presenter factory and the activity injector in dependency order.
 * Every activity passed to inject on one component shares that component's model and view
 * instances.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.ChapterListModule;
import com.britetro.littlebud.di.module.ChapterListModule_ProvideChapterListModelFactory;
import com.britetro.littlebud.di.module.ChapterListModule_ProvideChapterListViewFactory;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.mvp.model.ChapterListModelImp;
import com.britetro.littlebud.mvp.model.ChapterListModelImp_Factory;
import com.britetro.littlebud.mvp.model.IChapterListModel;
import com.britetro.littlebud.mvp.presenter.ChapterListPresenter;
import com.britetro.littlebud.mvp.presenter.ChapterListPresenter_Factory;
import com.britetro.littlebud.mvp.view.IChapterListView;
import com.britetro.littlebud.ui.ChapterListActivity;
import com.britetro.littlebud.ui.ChapterListActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerChapterListComponent implements ChapterListComponent {
  /**
   * Yields a newly constructed ChapterListModelImp per get; only the module's model factory
   * consumes it here.
   */
  private Provider<ChapterListModelImp> chapterListModelImpProvider;

  private Provider<IChapterListModel> provideChapterListModelProvider;

  /**
   * Wrapped in DoubleCheck, so all presenters of this component share one view.
   */
  private Provider<IChapterListView> provideChapterListViewProvider;

  private Provider<ChapterListPresenter> chapterListPresenterProvider;

  private MembersInjector<ChapterListActivity> chapterListActivityMembersInjector;

  private DaggerChapterListComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Provider fields are wired bottom-up, because each factory call takes an already assigned
   * provider. Reordering would pass a null field into a factory.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.chapterListModelImpProvider =
        ChapterListModelImp_Factory.create(MembersInjectors.<ChapterListModelImp>noOp());

    // The first get calls the module with a ChapterListModelImp and DoubleCheck stores the result.
    // Any later get returns that same model.
    this.provideChapterListModelProvider =
        DoubleCheck.provider(
            ChapterListModule_ProvideChapterListModelFactory.create(
                builder.chapterListModule, chapterListModelImpProvider));

    this.provideChapterListViewProvider =
        DoubleCheck.provider(
            ChapterListModule_ProvideChapterListViewFactory.create(builder.chapterListModule));

    // Left uncached, so each get yields a new presenter, all built from the cached model and view.
    this.chapterListPresenterProvider =
        ChapterListPresenter_Factory.create(
            MembersInjectors.<ChapterListPresenter>noOp(),
            provideChapterListModelProvider,
            provideChapterListViewProvider);

    this.chapterListActivityMembersInjector =
        ChapterListActivity_MembersInjector.create(chapterListPresenterProvider);
  }

  @Override
  public void inject(ChapterListActivity activity) {
    // Populates the activity's injectable fields, obtaining one new presenter per call.
    chapterListActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ChapterListModule chapterListModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Refuses to build unless the module and the AppComponent are both present, failing with
     * IllegalStateException and the missing type's canonical name.
     */
    public ChapterListComponent build() {
      if (chapterListModule == null) {
        throw new IllegalStateException(
            ChapterListModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerChapterListComponent(this);
    }

    /**
     * A null module fails here rather than in build, and calling again replaces the previous one.
     */
    public Builder chapterListModule(ChapterListModule chapterListModule) {
      this.chapterListModule = Preconditions.checkNotNull(chapterListModule);
      return this;
    }

    /** @deprecated component modules shouldn't be instantiated. */
    @Deprecated
    @SuppressWarnings({"unchecked", "unused"})
    public Builder appModule(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}

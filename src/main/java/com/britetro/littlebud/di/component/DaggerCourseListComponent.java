/*
 * Creates the course-list screen's dependencies from a CourseListModule. initialize links the
 * model implementation factory, the module's model and view provide methods, and the presenter
 * factory into one chain, then wraps it in a members injector that inject applies to the activity.
 * Model and view are cached per component through DoubleCheck; the presenter provider is not.
 * build is the only way to get an instance and fails unless both the module and an AppComponent
 * were supplied.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.CourseListModule;
import com.britetro.littlebud.di.module.CourseListModule_ProvideCourseListModelFactory;
import com.britetro.littlebud.di.module.CourseListModule_ProvideCourseListViewFactory;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.mvp.model.CourseListModelImp;
import com.britetro.littlebud.mvp.model.CourseListModelImp_Factory;
import com.britetro.littlebud.mvp.model.ICourseListModel;
import com.britetro.littlebud.mvp.presenter.CourseListPresenter;
import com.britetro.littlebud.mvp.presenter.CourseListPresenter_Factory;
import com.britetro.littlebud.mvp.view.ICourseListView;
import com.britetro.littlebud.ui.CourseListActivity;
import com.britetro.littlebud.ui.CourseListActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCourseListComponent implements CourseListComponent {
  private Provider<CourseListModelImp> courseListModelImpProvider;

  /**
   * DoubleCheck-wrapped, so it yields one ICourseListModel per component no matter how many times
   * get runs.
   */
  private Provider<ICourseListModel> provideCourseListModelProvider;

  private Provider<ICourseListView> provideCourseListViewProvider;

  private Provider<CourseListPresenter> courseListPresenterProvider;

  private MembersInjector<CourseListActivity> courseListActivityMembersInjector;

  /**
   * Called only from build, so builder.courseListModule is known to be non-null here.
   */
  private DaggerCourseListComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Has to exist before the model provider is created, because that provider receives it as an
    // argument. The no-op injector means nothing is injected into fields after construction.
    this.courseListModelImpProvider =
        CourseListModelImp_Factory.create(MembersInjectors.<CourseListModelImp>noOp());

    this.provideCourseListModelProvider =
        DoubleCheck.provider(
            CourseListModule_ProvideCourseListModelFactory.create(
                builder.courseListModule, courseListModelImpProvider));

    // Cached like the model, so the view instance is shared.
    this.provideCourseListViewProvider =
        DoubleCheck.provider(
            CourseListModule_ProvideCourseListViewFactory.create(builder.courseListModule));

    // Comes after the providers it consumes. Being unwrapped, it goes to the presenter factory on
    // every get instead of reusing a result.
    this.courseListPresenterProvider =
        CourseListPresenter_Factory.create(
            MembersInjectors.<CourseListPresenter>noOp(),
            provideCourseListModelProvider,
            provideCourseListViewProvider);

    // Final step, needing the presenter provider.
    this.courseListActivityMembersInjector =
        CourseListActivity_MembersInjector.create(courseListPresenterProvider);
  }

  @Override
  public void inject(CourseListActivity activity) {
    // Fills the activity through the members injector; repeated calls on one component share the
    // cached model and view.
    courseListActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private CourseListModule courseListModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Missing module is reported first, then missing AppComponent; each IllegalStateException
     * names the class by canonical name.
     */
    public CourseListComponent build() {
      if (courseListModule == null) {
        throw new IllegalStateException(CourseListModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCourseListComponent(this);
    }

    public Builder courseListModule(CourseListModule courseListModule) {
      // checkNotNull throws NullPointerException for null; a second call overwrites.
      this.courseListModule = Preconditions.checkNotNull(courseListModule);
      return this;
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      // Rejects null but keeps nothing.
      Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // Needed only for build's second check to pass.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}

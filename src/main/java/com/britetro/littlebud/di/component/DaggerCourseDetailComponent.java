/*
 * Supplies the course-detail screen with its presenter. initialize turns the CourseDetailModule
 * into providers for model and view, feeds both into the presenter factory, and wraps that in a
 * members injector that inject applies to the activity. DoubleCheck makes the model and view
 * single instances per component, while the presenter provider is used unwrapped. The Builder
 * enforces that build sees a non-null module and AppComponent.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.CourseDetailModule;
import com.britetro.littlebud.di.module.CourseDetailModule_ProvideCourseDetailModelFactory;
import com.britetro.littlebud.di.module.CourseDetailModule_ProvideCourseDetailViewFactory;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.mvp.model.CourseDetailModelImp;
import com.britetro.littlebud.mvp.model.CourseDetailModelImp_Factory;
import com.britetro.littlebud.mvp.model.ICourseDetailModel;
import com.britetro.littlebud.mvp.presenter.CourseDetailPresenter;
import com.britetro.littlebud.mvp.presenter.CourseDetailPresenter_Factory;
import com.britetro.littlebud.mvp.view.ICourseDetailView;
import com.britetro.littlebud.ui.CourseDetailActivity;
import com.britetro.littlebud.ui.CourseDetailActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCourseDetailComponent implements CourseDetailComponent {
  private Provider<CourseDetailModelImp> courseDetailModelImpProvider;

  private Provider<ICourseDetailModel> provideCourseDetailModelProvider;

  private Provider<ICourseDetailView> provideCourseDetailViewProvider;

  /**
   * Unwrapped factory provider; it pulls model and view from the two DoubleCheck providers on each
   * get.
   */
  private Provider<CourseDetailPresenter> courseDetailPresenterProvider;

  private MembersInjector<CourseDetailActivity> courseDetailActivityMembersInjector;

  /**
   * Private so that every instance goes through build and its null checks before initialize reads
   * the module.
   */
  private DaggerCourseDetailComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // First in the chain: the model provider created next receives this field, so it must be set
    // before then. The no-op injector means no fields are injected into the model implementation
    // after it is built.
    this.courseDetailModelImpProvider =
        CourseDetailModelImp_Factory.create(MembersInjectors.<CourseDetailModelImp>noOp());

    // The module's provide method runs once; DoubleCheck returns that first ICourseDetailModel on
    // every later get.
    this.provideCourseDetailModelProvider =
        DoubleCheck.provider(
            CourseDetailModule_ProvideCourseDetailModelFactory.create(
                builder.courseDetailModule, courseDetailModelImpProvider));

    // Same caching for the view, so model and view are each shared across presenters from this
    // component.
    this.provideCourseDetailViewProvider =
        DoubleCheck.provider(
            CourseDetailModule_ProvideCourseDetailViewFactory.create(builder.courseDetailModule));

    // Assembled only after both providers it consumes exist. It is not cached, so the factory is
    // consulted each time a presenter is requested.
    this.courseDetailPresenterProvider =
        CourseDetailPresenter_Factory.create(
            MembersInjectors.<CourseDetailPresenter>noOp(),
            provideCourseDetailModelProvider,
            provideCourseDetailViewProvider);

    // Built last, from the presenter provider.
    this.courseDetailActivityMembersInjector =
        CourseDetailActivity_MembersInjector.create(courseDetailPresenterProvider);
  }

  @Override
  public void inject(CourseDetailActivity activity) {
    // Runs the members injector, which obtains a presenter through courseDetailPresenterProvider.
    courseDetailActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private CourseDetailModule courseDetailModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * The module check precedes the AppComponent check. For example, a builder with only
     * appComponent set throws an IllegalStateException naming CourseDetailModule.
     */
    public CourseDetailComponent build() {
      if (courseDetailModule == null) {
        throw new IllegalStateException(
            CourseDetailModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCourseDetailComponent(this);
    }

    public Builder courseDetailModule(CourseDetailModule courseDetailModule) {
      // Null is rejected here with NullPointerException; setting again replaces the stored module.
      this.courseDetailModule = Preconditions.checkNotNull(courseDetailModule);
      return this;
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      // The null check still applies although the value is dropped.
      Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // Stored solely so build's second check passes.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}

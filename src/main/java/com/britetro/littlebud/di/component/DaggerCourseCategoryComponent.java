/*
 * Assembles the course-category screen's dependencies. initialize derives each provider from the
 * CourseCategoryModule held by the Builder, and inject uses the last of them to fill a
 * CourseCategoryActivity. The model and view come from DoubleCheck-wrapped providers, so they are
 * created at most once per component. The presenter provider has no such wrapper. build must
 * succeed first, and it refuses to run unless the module and an AppComponent were both given.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.CourseCategoryModule;
import com.britetro.littlebud.di.module.CourseCategoryModule_ProvideCourseCategoryModelFactory;
import com.britetro.littlebud.di.module.CourseCategoryModule_ProvideCourseCategoryViewFactory;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.mvp.model.CourseCategoryModelImp;
import com.britetro.littlebud.mvp.model.CourseCategoryModelImp_Factory;
import com.britetro.littlebud.mvp.model.ICourseCategoryModel;
import com.britetro.littlebud.mvp.presenter.CourseCategoryPresenter;
import com.britetro.littlebud.mvp.presenter.CourseCategoryPresenter_Factory;
import com.britetro.littlebud.mvp.view.ICourseCategoryView;
import com.britetro.littlebud.ui.CourseCategoryActivity;
import com.britetro.littlebud.ui.CourseCategoryActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCourseCategoryComponent implements CourseCategoryComponent {
  private Provider<CourseCategoryModelImp> courseCategoryModelImpProvider;

  /**
   * Memoised by DoubleCheck: the first get asks the module, and later gets return that same model.
   */
  private Provider<ICourseCategoryModel> provideCourseCategoryModelProvider;

  private Provider<ICourseCategoryView> provideCourseCategoryViewProvider;

  private Provider<CourseCategoryPresenter> courseCategoryPresenterProvider;

  private MembersInjector<CourseCategoryActivity> courseCategoryActivityMembersInjector;

  /**
   * Reached only through build, whose checks guarantee courseCategoryModule is non-null by the
   * time initialize reads it.
   */
  private DaggerCourseCategoryComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Created before the model provider because that factory is handed this field's value at
    // construction time. A null here would be passed through if the order changed. The no-op
    // injector adds no field injection after construction.
    this.courseCategoryModelImpProvider =
        CourseCategoryModelImp_Factory.create(MembersInjectors.<CourseCategoryModelImp>noOp());

    this.provideCourseCategoryModelProvider =
        DoubleCheck.provider(
            CourseCategoryModule_ProvideCourseCategoryModelFactory.create(
                builder.courseCategoryModule, courseCategoryModelImpProvider));

    // Also cached, so the presenter built for any injection sees the same view object.
    this.provideCourseCategoryViewProvider =
        DoubleCheck.provider(
            CourseCategoryModule_ProvideCourseCategoryViewFactory.create(
                builder.courseCategoryModule));

    // Depends on both cached providers above, so it has to come after them. Because it is not
    // wrapped in DoubleCheck, presenter creation is left to the factory on every get.
    this.courseCategoryPresenterProvider =
        CourseCategoryPresenter_Factory.create(
            MembersInjectors.<CourseCategoryPresenter>noOp(),
            provideCourseCategoryModelProvider,
            provideCourseCategoryViewProvider);

    // Needs courseCategoryPresenterProvider, hence the final position in initialize.
    this.courseCategoryActivityMembersInjector =
        CourseCategoryActivity_MembersInjector.create(courseCategoryPresenterProvider);
  }

  @Override
  public void inject(CourseCategoryActivity activity) {
    // Delegates to the members injector built in initialize; calling it twice on one component
    // reuses the cached model and view.
    courseCategoryActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private CourseCategoryModule courseCategoryModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Order of checks decides the message: a missing module is reported before a missing
     * AppComponent, and each message carries the class's canonical name.
     */
    public CourseCategoryComponent build() {
      if (courseCategoryModule == null) {
        throw new IllegalStateException(
            CourseCategoryModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCourseCategoryComponent(this);
    }

    public Builder courseCategoryModule(CourseCategoryModule courseCategoryModule) {
      // A null argument raises NullPointerException immediately. A repeated call overwrites the
      // previous module, and the last one set is what initialize uses.
      this.courseCategoryModule = Preconditions.checkNotNull(courseCategoryModule);
      return this;
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      // Validates the argument only; the builder keeps no reference to it.
      Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // Filling this satisfies the second condition in build.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}

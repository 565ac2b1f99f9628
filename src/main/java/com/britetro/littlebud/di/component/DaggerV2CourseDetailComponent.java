/*
 * Supplies V2CourseDetailActivity with its presenter. The builder gathers a V2CourseDetailModule
 * and an AppComponent, and build() refuses to continue unless both are set. Then initialize
 * creates, in dependency order, a provider for the model implementation, cached model and view
 * providers from the module, a presenter provider built on those two, and finally the members
 * injector that inject uses.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.V2CourseDetailModule;
import com.britetro.littlebud.di.module.V2CourseDetailModule_ProvideV2CourseDetailModelFactory;
import com.britetro.littlebud.di.module.V2CourseDetailModule_ProvideV2CourseDetailViewFactory;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.mvp.model.IV2CourseDetailModel;
import com.britetro.littlebud.mvp.model.V2CourseDetailModelImp;
import com.britetro.littlebud.mvp.model.V2CourseDetailModelImp_Factory;
import com.britetro.littlebud.mvp.presenter.V2CourseDetailPresenter;
import com.britetro.littlebud.mvp.presenter.V2CourseDetailPresenter_Factory;
import com.britetro.littlebud.mvp.view.IV2CourseDetailView;
import com.britetro.littlebud.ui.V2CourseDetailActivity;
import com.britetro.littlebud.ui.V2CourseDetailActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerV2CourseDetailComponent implements V2CourseDetailComponent {
  private Provider<V2CourseDetailModelImp> v2CourseDetailModelImpProvider;
  private Provider<IV2CourseDetailModel> provideV2CourseDetailModelProvider;
  private Provider<IV2CourseDetailView> provideV2CourseDetailViewProvider;
  private Provider<V2CourseDetailPresenter> v2CourseDetailPresenterProvider;
  private MembersInjector<V2CourseDetailActivity> v2CourseDetailActivityMembersInjector;

  private DaggerV2CourseDetailComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A factory holds on to the provider references passed to create, so a provider must exist
   * before the line that passes it along; swapping two of these steps would hand null to the later
   * factory.
   */
  private void initialize(final Builder builder) {

    this.v2CourseDetailModelImpProvider =
        V2CourseDetailModelImp_Factory.create(MembersInjectors.<V2CourseDetailModelImp>noOp());

    // DoubleCheck makes this a per-component single instance: the first get builds the model and
    // later calls return it.
    this.provideV2CourseDetailModelProvider =
        DoubleCheck.provider(
            V2CourseDetailModule_ProvideV2CourseDetailModelFactory.create(
                builder.v2CourseDetailModule, v2CourseDetailModelImpProvider));

    // The view is also cached, so presenters made by one component share one view object.
    this.provideV2CourseDetailViewProvider =
        DoubleCheck.provider(
            V2CourseDetailModule_ProvideV2CourseDetailViewFactory.create(
                builder.v2CourseDetailModule));

    // No DoubleCheck here, so no caching at this level; noOp means the new presenter gets no field
    // injection.
    this.v2CourseDetailPresenterProvider =
        V2CourseDetailPresenter_Factory.create(
            MembersInjectors.<V2CourseDetailPresenter>noOp(),
            provideV2CourseDetailModelProvider,
            provideV2CourseDetailViewProvider);

    this.v2CourseDetailActivityMembersInjector =
        V2CourseDetailActivity_MembersInjector.create(v2CourseDetailPresenterProvider);
  }

  @Override
  public void inject(V2CourseDetailActivity activity) {
    v2CourseDetailActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private V2CourseDetailModule v2CourseDetailModule;
    private AppComponent appComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException with the canonical name of the first missing piece, checking
     * the module before the AppComponent.
     */
    public V2CourseDetailComponent build() {
      if (v2CourseDetailModule == null) {
        throw new IllegalStateException(V2CourseDetailModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerV2CourseDetailComponent(this);
    }

    /**
     * A null module fails here with NullPointerException, not later in build().
     */
    public Builder v2CourseDetailModule(V2CourseDetailModule v2CourseDetailModule) {
      this.v2CourseDetailModule = Preconditions.checkNotNull(v2CourseDetailModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component.
     */
    @Deprecated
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

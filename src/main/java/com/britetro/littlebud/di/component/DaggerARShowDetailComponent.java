/*
 * Builds the object graph for ARShowDetailActivity: the builder collects the module and the
 * AppComponent, the constructor wires a chain of providers once, and inject hands the activity to
 * a members injector that draws a presenter from that chain. Model and view providers are wrapped
 * in DoubleCheck, so one component instance makes at most one model and one view, while the
 * presenter provider is unscoped and builds a new presenter on each request.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.ARShowDetailModule;
import com.britetro.littlebud.di.module.ARShowDetailModule_ProvideARShowDetailModelFactory;
import com.britetro.littlebud.di.module.ARShowDetailModule_ProvideARShowDetailViewFactory;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.mvp.model.ARShowDetailModelImp;
import com.britetro.littlebud.mvp.model.ARShowDetailModelImp_Factory;
import com.britetro.littlebud.mvp.model.IARShowDetailModel;
import com.britetro.littlebud.mvp.presenter.ARShowDetailPresenter;
import com.britetro.littlebud.mvp.presenter.ARShowDetailPresenter_Factory;
import com.britetro.littlebud.mvp.view.IARShowDetailView;
import com.britetro.littlebud.ui.ARShowDetailActivity;
import com.britetro.littlebud.ui.ARShowDetailActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerARShowDetailComponent implements ARShowDetailComponent {
  private Provider<ARShowDetailModelImp> aRShowDetailModelImpProvider;

  private Provider<IARShowDetailModel> provideARShowDetailModelProvider;

  private Provider<IARShowDetailView> provideARShowDetailViewProvider;

  private Provider<ARShowDetailPresenter> aRShowDetailPresenterProvider;

  private MembersInjector<ARShowDetailActivity> aRShowDetailActivityMembersInjector;

  private DaggerARShowDetailComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers are assigned in dependency order because each factory captures the provider fields
   * already set; moving the model provider above aRShowDetailModelImpProvider would hand it a null
   * reference.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The model implementation comes from its own factory with a no-op members injector, so
    // nothing beyond its constructor runs on it.
    this.aRShowDetailModelImpProvider =
        ARShowDetailModelImp_Factory.create(MembersInjectors.<ARShowDetailModelImp>noOp());

    this.provideARShowDetailModelProvider =
        DoubleCheck.provider(
            ARShowDetailModule_ProvideARShowDetailModelFactory.create(
                builder.aRShowDetailModule, aRShowDetailModelImpProvider));

    // The view comes only from the module instance given to the builder, and DoubleCheck keeps
    // that one view for every presenter this component makes.
    this.provideARShowDetailViewProvider =
        DoubleCheck.provider(
            ARShowDetailModule_ProvideARShowDetailViewFactory.create(builder.aRShowDetailModule));

    this.aRShowDetailPresenterProvider =
        ARShowDetailPresenter_Factory.create(
            MembersInjectors.<ARShowDetailPresenter>noOp(),
            provideARShowDetailModelProvider,
            provideARShowDetailViewProvider);

    this.aRShowDetailActivityMembersInjector =
        ARShowDetailActivity_MembersInjector.create(aRShowDetailPresenterProvider);
  }

  @Override
  public void inject(ARShowDetailActivity activity) {
    // Injecting a second activity through the same component asks the presenter provider again,
    // giving a new presenter that shares the cached model and view.
    aRShowDetailActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ARShowDetailModule aRShowDetailModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * A missing module or AppComponent fails here with IllegalStateException naming the absent
     * class, before any provider is wired.
     */
    public ARShowDetailComponent build() {
      if (aRShowDetailModule == null) {
        throw new IllegalStateException(ARShowDetailModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerARShowDetailComponent(this);
    }

    /**
     * Null is rejected at once by checkNotNull rather than later in build; a second call replaces
     * the earlier module.
     */
    public Builder aRShowDetailModule(ARShowDetailModule aRShowDetailModule) {
      this.aRShowDetailModule = Preconditions.checkNotNull(aRShowDetailModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This
     *     method is a no-op.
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

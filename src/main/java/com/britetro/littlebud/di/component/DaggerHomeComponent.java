/*
 * Wires the home screen's object graph and injects it into a HomeFragment. Builder collects a
 * HomeModule and an AppComponent, build() checks both, and the private constructor runs
 * initialize() once to chain the providers together. The model and view are cached per component
 * through DoubleCheck but the presenter is not, so the presenters it makes share one model and one
 * view.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.HomeModule;
import com.britetro.littlebud.di.module.HomeModule_ProvideHomeModelFactory;
import com.britetro.littlebud.di.module.HomeModule_ProvideHomeViewFactory;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.mvp.model.HomeModelImp;
import com.britetro.littlebud.mvp.model.HomeModelImp_Factory;
import com.britetro.littlebud.mvp.model.IHomeModel;
import com.britetro.littlebud.mvp.presenter.HomePresenter;
import com.britetro.littlebud.mvp.presenter.HomePresenter_Factory;
import com.britetro.littlebud.mvp.view.IHomeView;
import com.britetro.littlebud.ui.fragment.HomeFragment;
import com.britetro.littlebud.ui.fragment.HomeFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerHomeComponent implements HomeComponent {
  private Provider<HomeModelImp> homeModelImpProvider;

  private Provider<IHomeModel> provideHomeModelProvider;

  private Provider<IHomeView> provideHomeViewProvider;

  private Provider<HomePresenter> homePresenterProvider;

  private MembersInjector<HomeFragment> homeFragmentMembersInjector;

  private DaggerHomeComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // This must come first, because the next statement passes this provider to the model factory;
    // moving it later would hand that factory null.
    this.homeModelImpProvider = HomeModelImp_Factory.create(MembersInjectors.<HomeModelImp>noOp());

    // DoubleCheck keeps the first model it gets, so every later get() on this component returns
    // that same instance.
    this.provideHomeModelProvider =
        DoubleCheck.provider(
            HomeModule_ProvideHomeModelFactory.create(builder.homeModule, homeModelImpProvider));

    this.provideHomeViewProvider =
        DoubleCheck.provider(HomeModule_ProvideHomeViewFactory.create(builder.homeModule));

    this.homePresenterProvider =
        HomePresenter_Factory.create(
            MembersInjectors.<HomePresenter>noOp(),
            provideHomeModelProvider,
            provideHomeViewProvider);

    // This is built last because it needs the presenter provider, and inject() uses nothing else.
    this.homeFragmentMembersInjector = HomeFragment_MembersInjector.create(homePresenterProvider);
  }

  @Override
  public void inject(HomeFragment homeFragment) {
    homeFragmentMembersInjector.injectMembers(homeFragment);
  }

  public static final class Builder {
    private HomeModule homeModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * The module is checked first, so with neither input set the IllegalStateException names
     * HomeModule. Each successful call builds a separate component with its own cached model and
     * view.
     */
    public HomeComponent build() {
      if (homeModule == null) {
        throw new IllegalStateException(HomeModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHomeComponent(this);
    }

    public Builder homeModule(HomeModule homeModule) {
      // A null module fails here with NullPointerException rather than at build(), and calling
      // this again replaces the earlier module.
      this.homeModule = Preconditions.checkNotNull(homeModule);
      return this;
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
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

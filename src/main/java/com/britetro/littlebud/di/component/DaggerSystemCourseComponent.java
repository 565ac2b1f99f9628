/*
 * Assembles what SystemCourseFragment needs: the builder collects a SystemCourseModule and an
 * AppComponent, build() checks both, and initialize links a chain of providers. The model
 * implementation feeds the module's model provider, and that plus the module's view provider feed
 * the presenter provider. inject then hands the fragment a presenter taken from this chain.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.SystemCourseModule;
import com.britetro.littlebud.di.module.SystemCourseModule_ProvideSystemCourseModelFactory;
import com.britetro.littlebud.di.module.SystemCourseModule_ProvideSystemCourseViewFactory;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.mvp.model.ISystemCourseModel;
import com.britetro.littlebud.mvp.model.SystemCourseModelImp;
import com.britetro.littlebud.mvp.model.SystemCourseModelImp_Factory;
import com.britetro.littlebud.mvp.presenter.SystemCoursePresenter;
import com.britetro.littlebud.mvp.presenter.SystemCoursePresenter_Factory;
import com.britetro.littlebud.mvp.view.ISystemCourseView;
import com.britetro.littlebud.ui.fragment.SystemCourseFragment;
import com.britetro.littlebud.ui.fragment.SystemCourseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSystemCourseComponent implements SystemCourseComponent {
  private Provider<SystemCourseModelImp> systemCourseModelImpProvider;
  private Provider<ISystemCourseModel> provideSystemCourseModelProvider;
  private Provider<ISystemCourseView> provideSystemCourseViewProvider;
  private Provider<SystemCoursePresenter> systemCoursePresenterProvider;
  private MembersInjector<SystemCourseFragment> systemCourseFragmentMembersInjector;

  private DaggerSystemCourseComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each factory keeps the provider objects passed to it at create time, so a
   * provider must be assigned before any later line passes it on, or that factory would keep a
   * null reference.
   */
  private void initialize(final Builder builder) {

    this.systemCourseModelImpProvider =
        SystemCourseModelImp_Factory.create(MembersInjectors.<SystemCourseModelImp>noOp());

    // DoubleCheck keeps the first result, so one component instance hands out a single model
    // however many presenters ask for it.
    this.provideSystemCourseModelProvider =
        DoubleCheck.provider(
            SystemCourseModule_ProvideSystemCourseModelFactory.create(
                builder.systemCourseModule, systemCourseModelImpProvider));

    this.provideSystemCourseViewProvider =
        DoubleCheck.provider(
            SystemCourseModule_ProvideSystemCourseViewFactory.create(
                builder.systemCourseModule));

    // This provider is not wrapped in DoubleCheck, so the presenter is not cached here; noOp means
    // no field injection runs on a presenter after it is constructed.
    this.systemCoursePresenterProvider =
        SystemCoursePresenter_Factory.create(
            MembersInjectors.<SystemCoursePresenter>noOp(),
            provideSystemCourseModelProvider,
            provideSystemCourseViewProvider);

    this.systemCourseFragmentMembersInjector =
        SystemCourseFragment_MembersInjector.create(systemCoursePresenterProvider);
  }

  /**
   * Works only on a component made by build(); the fragment's injected fields are filled from the
   * presenter provider.
   */
  @Override
  public void inject(SystemCourseFragment fragment) {
    systemCourseFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private SystemCourseModule systemCourseModule;
    private AppComponent appComponent;

    private Builder() {}

    /**
     * Fails fast with IllegalStateException naming the missing type; the module is checked first,
     * so a builder missing both reports the module.
     */
    public SystemCourseComponent build() {
      if (systemCourseModule == null) {
        throw new IllegalStateException(SystemCourseModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSystemCourseComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so build() sees a null
     * module only when this setter was never called.
     */
    public Builder systemCourseModule(SystemCourseModule systemCourseModule) {
      this.systemCourseModule = Preconditions.checkNotNull(systemCourseModule);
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

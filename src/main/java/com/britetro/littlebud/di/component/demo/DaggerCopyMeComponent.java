/*
 * Implements CopyMeComponent by building a chain of providers once, when the component is
 * constructed. The model implementation factory feeds a cached model provider. That provider,
 * together with a cached view provider, feeds the presenter factory, whose provider backs the
 * activity's members injector. Callers must go through Builder and set both CopyMeModule and
 * AppComponent before build, because build throws without either. Only the model and view
 * providers are wrapped in DoubleCheck, so those two are created at most once per component
 * instance.
 */
package com.britetro.littlebud.di.component.demo;

import com.britetro.littlebud.di.module.demo.CopyMeModule;
import com.britetro.littlebud.di.module.demo.CopyMeModule_ProvideCopyMeModelFactory;
import com.britetro.littlebud.di.module.demo.CopyMeModule_ProvideCopyMeViewFactory;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.mvp.model.demo.CopyMeModelImp;
import com.britetro.littlebud.mvp.model.demo.CopyMeModelImp_Factory;
import com.britetro.littlebud.mvp.model.demo.ICopyMeModel;
import com.britetro.littlebud.mvp.presenter.demo.CopyMePresenter;
import com.britetro.littlebud.mvp.presenter.demo.CopyMePresenter_Factory;
import com.britetro.littlebud.mvp.view.demo.ICopyMeView;
import com.britetro.littlebud.ui.CopyMeActivity;
import com.britetro.littlebud.ui.CopyMeActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCopyMeComponent implements CopyMeComponent {
  private Provider<CopyMePresenter> copyMePresenterProvider;

  private Provider<CopyMeModelImp> copyMeModelImpProvider;

  private Provider<ICopyMeModel> provideCopyMeModelProvider;

  private Provider<ICopyMeView> provideCopyMeViewProvider;

  private MembersInjector<CopyMeActivity> copyMeActivityMembersInjector;

  private DaggerCopyMeComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each provider is built from fields assigned above it, so reordering would
   * hand a still-null field to a factory.
   */
  private void initialize(final Builder builder) {

    // The no-op members injector means no field injection is performed on the model after it is
    // constructed.
    this.copyMeModelImpProvider = CopyMeModelImp_Factory.create(MembersInjectors.<CopyMeModelImp>noOp());

    this.provideCopyMeModelProvider =
        DoubleCheck.provider(CopyMeModule_ProvideCopyMeModelFactory.create(builder.copyMeModule, copyMeModelImpProvider));

    this.provideCopyMeViewProvider =
        DoubleCheck.provider(CopyMeModule_ProvideCopyMeViewFactory.create(builder.copyMeModule));

    // This provider is not wrapped in DoubleCheck, unlike the model and view providers above it.
    this.copyMePresenterProvider =
        CopyMePresenter_Factory.create(MembersInjectors.<CopyMePresenter>noOp(), provideCopyMeModelProvider, provideCopyMeViewProvider);

    this.copyMeActivityMembersInjector =
        CopyMeActivity_MembersInjector.create(copyMePresenterProvider);
  }

  @Override
  public void inject(CopyMeActivity activity) {
    // Delegates to the injector built in initialize, whose only dependency is the presenter
    // provider.
    copyMeActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private CopyMeModule copyMeModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException, naming the missing type's canonical name, if either required
     * dependency was never set; appModule is not checked because no instance of it is kept.
     */
    public CopyMeComponent build() {
      if (copyMeModule == null) {
        throw new IllegalStateException(CopyMeModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCopyMeComponent(this);
    }

    /**
     * The null check makes a null module fail here, at the setter, rather than later at build.
     */
    public Builder copyMeModule(CopyMeModule copyMeModule) {
      this.copyMeModule = Preconditions.checkNotNull(copyMeModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Same rule as copyMeModule: a null component throws immediately, and a missing one makes
     * build throw.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}

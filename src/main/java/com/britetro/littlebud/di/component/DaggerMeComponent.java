/*
 * Provides a MePresenter to MeFragment. The Builder needs a MeModule and an AppComponent; build
 * validates them and constructs the component. Its initialize chains MeModelImp into the module's
 * model provider, the model and view into the presenter factory, and the presenter into the
 * fragment's members injector used by inject.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.MeModule;
import com.britetro.littlebud.di.module.MeModule_ProvideMeModelFactory;
import com.britetro.littlebud.di.module.MeModule_ProvideMeViewFactory;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.mvp.model.IMeModel;
import com.britetro.littlebud.mvp.model.MeModelImp;
import com.britetro.littlebud.mvp.model.MeModelImp_Factory;
import com.britetro.littlebud.mvp.presenter.MePresenter;
import com.britetro.littlebud.mvp.presenter.MePresenter_Factory;
import com.britetro.littlebud.mvp.view.IMeView;
import com.britetro.littlebud.ui.fragment.MeFragment;
import com.britetro.littlebud.ui.fragment.MeFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMeComponent implements MeComponent {
  private MembersInjector<MeFragment> meFragmentMembersInjector;

  private Provider<MeModelImp> meModelImpProvider;

  /**
   * DoubleCheck keeps one model per component, so presenters from this graph share it.
   */
  private Provider<IMeModel> provideMeModelProvider;

  private Provider<IMeView> provideMeViewProvider;

  private Provider<MePresenter> mePresenterProvider;

  private DaggerMeComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The no-op injector leaves MeModelImp without members injection.
    this.meModelImpProvider = MeModelImp_Factory.create(MembersInjectors.<MeModelImp>noOp());

    this.provideMeModelProvider =
        DoubleCheck.provider(
            MeModule_ProvideMeModelFactory.create(builder.meModule, meModelImpProvider));

    // The view provider depends only on meModule, but it must be set before mePresenterProvider,
    // which reads it.
    this.provideMeViewProvider = DoubleCheck.provider(MeModule_ProvideMeViewFactory.create(builder.meModule));

    // This provider is not cached by DoubleCheck; it draws its model and view from the cached
    // providers.
    this.mePresenterProvider =
        MePresenter_Factory.create(
                MembersInjectors.<MePresenter>noOp(),
            provideMeModelProvider,
            provideMeViewProvider);

    this.meFragmentMembersInjector =
            MeFragment_MembersInjector.create(mePresenterProvider);
  }

  @Override
  public void inject(MeFragment meFragment) {
    // Each call runs the same injector, so several fragments can be injected from one component.
    meFragmentMembersInjector.injectMembers(meFragment);
  }

  public static final class Builder {
    private MeModule meModule;

    private AppComponent appComponent;

    private Builder() {}

    public MeComponent build() {
      // meModule is validated before appComponent, so its message appears first when both are
      // unset.
      if (meModule == null) {
        throw new IllegalStateException(MeModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMeComponent(this);
    }

    public Builder meModule(MeModule meModule) {
      // Rejects null with NullPointerException; a second call replaces the first module.
      this.meModule = Preconditions.checkNotNull(meModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      // Null still throws NullPointerException even though the value is discarded.
      Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}

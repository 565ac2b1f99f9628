/*
 * Provides the help screen's presenter. initialize derives a cached model and a cached view from
 * the HelpModule, passes both to the presenter factory, and hands that to a members injector
 * applied by inject. DoubleCheck keeps those two objects single per component, while the presenter
 * provider stays uncached. Only build creates instances, and only after the module and an
 * AppComponent are set.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.HelpModule;
import com.britetro.littlebud.di.module.HelpModule_ProvideHelpModelFactory;
import com.britetro.littlebud.di.module.HelpModule_ProvideHelpViewFactory;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.mvp.model.HelpModelImp;
import com.britetro.littlebud.mvp.model.HelpModelImp_Factory;
import com.britetro.littlebud.mvp.model.IHelpModel;
import com.britetro.littlebud.mvp.presenter.HelpPresenter;
import com.britetro.littlebud.mvp.presenter.HelpPresenter_Factory;
import com.britetro.littlebud.mvp.view.IHelpView;
import com.britetro.littlebud.ui.HelpActivity;
import com.britetro.littlebud.ui.HelpActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerHelpComponent implements HelpComponent {
  private Provider<HelpModelImp> helpModelImpProvider;

  private Provider<IHelpModel> provideHelpModelProvider;

  private Provider<IHelpView> provideHelpViewProvider;

  private Provider<HelpPresenter> helpPresenterProvider;

  private MembersInjector<HelpActivity> helpActivityMembersInjector;

  /**
   * build's checks guarantee helpModule is non-null before initialize reads it.
   */
  private DaggerHelpComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Needed before the model provider, which receives this field when it is created. The no-op
    // injector means no fields are filled after construction.
    this.helpModelImpProvider =
        HelpModelImp_Factory.create(MembersInjectors.<HelpModelImp>noOp());

    // The first get's result is kept by DoubleCheck and returned thereafter.
    this.provideHelpModelProvider =
        DoubleCheck.provider(
            HelpModule_ProvideHelpModelFactory.create(
                builder.helpModule, helpModelImpProvider));

    this.provideHelpViewProvider =
        DoubleCheck.provider(HelpModule_ProvideHelpViewFactory.create(builder.helpModule));

    // Follows the two providers it depends on and is not cached, so each get reaches the factory.
    this.helpPresenterProvider =
        HelpPresenter_Factory.create(
            MembersInjectors.<HelpPresenter>noOp(),
            provideHelpModelProvider,
            provideHelpViewProvider);

    // Last, because it needs the presenter provider.
    this.helpActivityMembersInjector =
        HelpActivity_MembersInjector.create(helpPresenterProvider);
  }

  @Override
  public void inject(HelpActivity activity) {
    // Repeated calls on one component reuse the cached model and view.
    helpActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private HelpModule helpModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * The module is checked first. With neither value set, the IllegalStateException names
     * HelpModule.
     */
    public HelpComponent build() {
      if (helpModule == null) {
        throw new IllegalStateException(HelpModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHelpComponent(this);
    }

    public Builder helpModule(HelpModule helpModule) {
      // checkNotNull throws NullPointerException for null; setting again overwrites the stored
      // module.
      this.helpModule = Preconditions.checkNotNull(helpModule);
      return this;
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      // Rejects null even though the module is discarded.
      Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}

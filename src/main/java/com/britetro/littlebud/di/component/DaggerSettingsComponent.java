/*
 * Connects the settings screen's model, view and presenter and injects the result into
 * SettingsActivity. Builder takes a SettingsModule and an AppComponent, and build throws if either
 * is still null. The constructor then runs initialize to link providers from the implementation
 * through the memoized model and view to the presenter and the activity injector. Each call to
 * inject gives one activity its members through that chain.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.SettingsModule;
import com.britetro.littlebud.di.module.SettingsModule_ProvideSettingsModelFactory;
import com.britetro.littlebud.di.module.SettingsModule_ProvideSettingsViewFactory;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.mvp.model.ISettingsModel;
import com.britetro.littlebud.mvp.model.SettingsModelImp;
import com.britetro.littlebud.mvp.model.SettingsModelImp_Factory;
import com.britetro.littlebud.mvp.presenter.SettingsPresenter;
import com.britetro.littlebud.mvp.presenter.SettingsPresenter_Factory;
import com.britetro.littlebud.mvp.view.ISettingsView;
import com.britetro.littlebud.ui.SettingsActivity;
import com.britetro.littlebud.ui.SettingsActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSettingsComponent implements SettingsComponent {
  /**
   * Each provider field is written once in initialize and read afterwards without change.
   */
  private Provider<SettingsModelImp> settingsModelImpProvider;

  private Provider<ISettingsModel> provideSettingsModelProvider;

  private Provider<ISettingsView> provideSettingsViewProvider;

  private Provider<SettingsPresenter> settingsPresenterProvider;

  private MembersInjector<SettingsActivity> settingsActivityMembersInjector;

  private DaggerSettingsComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignments must stay in this order because each create call uses providers set above it;
   * otherwise it would receive a null field.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The no-op injector adds no member injection to a newly made SettingsModelImp.
    this.settingsModelImpProvider =
        SettingsModelImp_Factory.create(MembersInjectors.<SettingsModelImp>noOp());

    // DoubleCheck stores the first model it obtains and returns it on every later call, so the
    // settings model is shared within one component.
    this.provideSettingsModelProvider =
        DoubleCheck.provider(
            SettingsModule_ProvideSettingsModelFactory.create(
                builder.settingsModule, settingsModelImpProvider));

    // Memoized likewise, so one ISettingsView is used per component.
    this.provideSettingsViewProvider =
        DoubleCheck.provider(SettingsModule_ProvideSettingsViewFactory.create(builder.settingsModule));

    // The presenter provider has no DoubleCheck, so it is not memoized here, while the model and
    // view it draws on are.
    this.settingsPresenterProvider =
        SettingsPresenter_Factory.create(
            MembersInjectors.<SettingsPresenter>noOp(),
            provideSettingsModelProvider,
            provideSettingsViewProvider);

    this.settingsActivityMembersInjector =
        SettingsActivity_MembersInjector.create(settingsPresenterProvider);
  }

  @Override
  public void inject(SettingsActivity activity) {
    // Runs the injector built in initialize, which takes a presenter from
    // settingsPresenterProvider.
    settingsActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private SettingsModule settingsModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * SettingsModule is checked first and named when both values are missing. With only the
     * component unset, the exception reads "com.britetro.littlebud.lib.di.component.AppComponent
     * must be set".
     */
    public SettingsComponent build() {
      if (settingsModule == null) {
        throw new IllegalStateException(SettingsModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSettingsComponent(this);
    }

    public Builder settingsModule(SettingsModule settingsModule) {
      // Null is refused right away with NullPointerException. A repeated call swaps in the new
      // module.
      this.settingsModule = Preconditions.checkNotNull(settingsModule);
      return this;
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // Null is refused the same way, and the latest call's value is the one build sees.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}

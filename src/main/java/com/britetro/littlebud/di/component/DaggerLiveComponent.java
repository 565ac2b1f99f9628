/*
 * Supplies a LivePresenter to LiveActivity. The Builder collects a LiveModule and an AppComponent;
 * build checks both and constructs the component. Its initialize links LiveModelImp, the module's
 * model and view providers, the presenter factory and the activity injector, in that order. inject
 * pushes those bindings into a given LiveActivity.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.LiveModule;
import com.britetro.littlebud.di.module.LiveModule_ProvideLiveModelFactory;
import com.britetro.littlebud.di.module.LiveModule_ProvideLiveViewFactory;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.mvp.model.ILiveModel;
import com.britetro.littlebud.mvp.model.LiveModelImp;
import com.britetro.littlebud.mvp.model.LiveModelImp_Factory;
import com.britetro.littlebud.mvp.presenter.LivePresenter;
import com.britetro.littlebud.mvp.presenter.LivePresenter_Factory;
import com.britetro.littlebud.mvp.view.ILiveView;
import com.britetro.littlebud.ui.LiveActivity;
import com.britetro.littlebud.ui.LiveActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLiveComponent implements LiveComponent {
  private MembersInjector<LiveActivity> liveActivityMembersInjector;

  private Provider<LiveModelImp> liveModelImpProvider;

  private Provider<ILiveModel> provideLiveModelProvider;

  /**
   * DoubleCheck makes the module's view provider method run at most once per component; later gets
   * return the cached view.
   */
  private Provider<ILiveView> provideLiveViewProvider;

  private Provider<LivePresenter> livePresenterProvider;

  private DaggerLiveComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // With the no-op injector, LiveModelImp gets no members injection after it is constructed.
    this.liveModelImpProvider = LiveModelImp_Factory.create(MembersInjectors.<LiveModelImp>noOp());

    // Reads liveModelImpProvider, so this must follow the line above; swapping them would hand the
    // factory null.
    this.provideLiveModelProvider =
        DoubleCheck.provider(
            LiveModule_ProvideLiveModelFactory.create(
                builder.liveModule, liveModelImpProvider));

    this.provideLiveViewProvider =
        DoubleCheck.provider(LiveModule_ProvideLiveViewFactory.create(builder.liveModule));

    // The presenter provider is unwrapped, so there is no caching at this level, while the model
    // and view providers it receives stay shared.
    this.livePresenterProvider =
        LivePresenter_Factory.create(
            MembersInjectors.<LivePresenter>noOp(),
            provideLiveModelProvider,
            provideLiveViewProvider);

    this.liveActivityMembersInjector = LiveActivity_MembersInjector.create(livePresenterProvider);
  }

  @Override
  public void inject(LiveActivity liveActivity) {
    // Delegates to the injector set in initialize, which the private constructor always runs.
    liveActivityMembersInjector.injectMembers(liveActivity);
  }

  public static final class Builder {
    private LiveModule liveModule;

    private AppComponent appComponent;

    private Builder() {}

    public LiveComponent build() {
      // A missing liveModule is reported before a missing appComponent.
      if (liveModule == null) {
        throw new IllegalStateException(LiveModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLiveComponent(this);
    }

    public Builder liveModule(LiveModule liveModule) {
      // Null is rejected at once with NullPointerException; a repeat call overwrites the module.
      this.liveModule = Preconditions.checkNotNull(liveModule);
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

    public Builder appComponent(AppComponent appComponent) {
      // Same null rule as liveModule; build also requires this value.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}

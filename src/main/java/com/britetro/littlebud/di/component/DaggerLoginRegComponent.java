/*
 * Assembles the objects behind LoginRegActivity. A LoginRegModelImp provider goes into the
 * LoginRegModule model factory, that and the module's view provider go into the LoginRegPresenter
 * factory, and the presenter provider goes into the activity's members injector. A Builder must
 * receive both a LoginRegModule and an AppComponent before build succeeds. After build, inject may
 * be called on any number of activities, all sharing the component's cached model and view.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.LoginRegModule;
import com.britetro.littlebud.di.module.LoginRegModule_ProvideLoginRegModelFactory;
import com.britetro.littlebud.di.module.LoginRegModule_ProvideLoginRegViewFactory;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.mvp.model.ILoginRegModel;
import com.britetro.littlebud.mvp.model.LoginRegModelImp;
import com.britetro.littlebud.mvp.model.LoginRegModelImp_Factory;
import com.britetro.littlebud.mvp.presenter.LoginRegPresenter;
import com.britetro.littlebud.mvp.presenter.LoginRegPresenter_Factory;
import com.britetro.littlebud.mvp.view.ILoginRegView;
import com.britetro.littlebud.ui.LoginRegActivity;
import com.britetro.littlebud.ui.LoginRegActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLoginRegComponent implements LoginRegComponent {
  private MembersInjector<LoginRegActivity> loginRegActivityMembersInjector;

  private Provider<LoginRegModelImp> loginRegModelImpProvider;

  private Provider<ILoginRegModel> provideLoginRegModelProvider;

  /**
   * Wrapped in DoubleCheck, which creates the view once with thread-safe locking and returns it on
   * every later get.
   */
  private Provider<ILoginRegView> provideLoginRegViewProvider;

  private Provider<LoginRegPresenter> loginRegPresenterProvider;

  private DaggerLoginRegComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Runs once from the constructor; later statements depend on fields set by earlier ones, so keep
   * this order.
   */
  private void initialize(final Builder builder) {

    // noOp gives an injector that does nothing, so LoginRegModelImp instances get no members
    // injection.
    this.loginRegModelImpProvider =
        LoginRegModelImp_Factory.create(MembersInjectors.<LoginRegModelImp>noOp());

    this.provideLoginRegModelProvider =
        DoubleCheck.provider(
            LoginRegModule_ProvideLoginRegModelFactory.create(
                builder.loginRegModule, loginRegModelImpProvider));

    this.provideLoginRegViewProvider =
        DoubleCheck.provider(
            LoginRegModule_ProvideLoginRegViewFactory.create(builder.loginRegModule));

    // There is no DoubleCheck here, so this component adds no presenter caching.
    this.loginRegPresenterProvider =
        LoginRegPresenter_Factory.create(
            MembersInjectors.<LoginRegPresenter>noOp(),
            provideLoginRegModelProvider,
            provideLoginRegViewProvider);

    this.loginRegActivityMembersInjector =
        LoginRegActivity_MembersInjector.create(loginRegPresenterProvider);
  }

  @Override
  public void inject(LoginRegActivity loginRegActivity) {
    loginRegActivityMembersInjector.injectMembers(loginRegActivity);
  }

  public static final class Builder {
    private LoginRegModule loginRegModule;

    private AppComponent appComponent;

    private Builder() {}

    public LoginRegComponent build() {
      // Both checks run before construction, so a half-configured Builder never produces a
      // component.
      if (loginRegModule == null) {
        throw new IllegalStateException(LoginRegModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLoginRegComponent(this);
    }

    public Builder loginRegModule(LoginRegModule loginRegModule) {
      // A null module throws NullPointerException here, before build is reached.
      this.loginRegModule = Preconditions.checkNotNull(loginRegModule);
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
      // Null throws NullPointerException; build throws IllegalStateException if this was never
      // called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}

/*
 * Wires the login screen. A model built by LoginModelImp_Factory goes to the module's model
 * provider, the module also supplies the view, and both feed LoginPresenter_Factory, whose
 * presenter the members injector puts into LoginActivity. initialize builds this chain once in the
 * constructor, so inject works only on an instance from Builder.build. The model and view from the
 * module are cached per component; the presenter provider is not.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.LoginModule;
import com.britetro.littlebud.di.module.LoginModule_ProvideLoginModelFactory;
import com.britetro.littlebud.di.module.LoginModule_ProvideLoginViewFactory;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.mvp.model.ILoginModel;
import com.britetro.littlebud.mvp.model.LoginModelImp;
import com.britetro.littlebud.mvp.model.LoginModelImp_Factory;
import com.britetro.littlebud.mvp.presenter.LoginPresenter;
import com.britetro.littlebud.mvp.presenter.LoginPresenter_Factory;
import com.britetro.littlebud.mvp.view.ILoginView;
import com.britetro.littlebud.ui.LoginActivity;
import com.britetro.littlebud.ui.LoginActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLoginComponent implements LoginComponent {
  private Provider<LoginModelImp> loginModelImpProvider;

  private Provider<ILoginModel> provideLoginModelProvider;

  private Provider<ILoginView> provideLoginViewProvider;

  private Provider<LoginPresenter> loginPresenterProvider;

  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  /**
   * Reachable only from Builder.build, after both required parts have been checked.
   */
  private DaggerLoginComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // No members injection runs on the model, and nothing caches it at this level.
    this.loginModelImpProvider =
        LoginModelImp_Factory.create(MembersInjectors.<LoginModelImp>noOp());

    // DoubleCheck caches the first value, so the module's model method runs at most once per
    // component and every presenter shares that model.
    this.provideLoginModelProvider =
        DoubleCheck.provider(
            LoginModule_ProvideLoginModelFactory.create(
                builder.loginModule, loginModelImpProvider));

    this.provideLoginViewProvider =
        DoubleCheck.provider(
            LoginModule_ProvideLoginViewFactory.create(builder.loginModule));

    // Left uncached, so each injection asks the factory for a presenter built from the cached
    // model and view.
    this.loginPresenterProvider =
        LoginPresenter_Factory.create(
            MembersInjectors.<LoginPresenter>noOp(),
            provideLoginModelProvider,
            provideLoginViewProvider);

    this.loginActivityMembersInjector =
        LoginActivity_MembersInjector.create(loginPresenterProvider);
  }

  @Override
  public void inject(LoginActivity activity) {
    // Call this before the activity touches its presenter.
    loginActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private LoginModule loginModule;

    private AppComponent appComponent;

    private Builder() {}

    public LoginComponent build() {
      if (loginModule == null) {
        throw new IllegalStateException(
            LoginModule.class.getCanonicalName() + " must be set");
      }
      // Checked after loginModule, so a builder missing both reports the module first.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLoginComponent(this);
    }

    public Builder loginModule(LoginModule loginModule) {
      this.loginModule = Preconditions.checkNotNull(loginModule);
      return this;
    }

    /** @deprecated component modules shouldn't be instantiated. */
    @Deprecated
    @SuppressWarnings({"unchecked", "unused"})
    public Builder appModule(AppModule appModule) {
      // Only null-checks; the module is not stored and adds nothing to this graph.
      Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}

/*
 * Builds the object graph for UserInfoActivity: a builder takes a UserInfoModule and an
 * AppComponent, build() rejects either one missing, and initialize chains the providers so that
 * inject can give the activity a presenter. That presenter is made from the module's model and
 * view providers, and the model provider is fed by the model implementation.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.UserInfoModule;
import com.britetro.littlebud.di.module.UserInfoModule_ProvideUsernfoModelFactory;
import com.britetro.littlebud.di.module.UserInfoModule_ProvideUsernfoViewFactory;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.mvp.model.IUserInfoModel;
import com.britetro.littlebud.mvp.model.UserInfoModelImp;
import com.britetro.littlebud.mvp.model.UserInfoModelImp_Factory;
import com.britetro.littlebud.mvp.presenter.UserInfoPresenter;
import com.britetro.littlebud.mvp.presenter.UserInfoPresenter_Factory;
import com.britetro.littlebud.mvp.view.IUserInfoView;
import com.britetro.littlebud.ui.UserInfoActivity;
import com.britetro.littlebud.ui.UserInfoActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerUserInfoComponent implements UserInfoComponent {
  private Provider<UserInfoModelImp> userInfoModelImpProvider;
  private Provider<IUserInfoModel> provideUsernfoModelProvider;
  private Provider<IUserInfoView> provideUsernfoViewProvider;
  private Provider<UserInfoPresenter> userInfoPresenterProvider;
  private MembersInjector<UserInfoActivity> userInfoActivityMembersInjector;

  private DaggerUserInfoComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each factory keeps the providers handed to it when create runs, so the assignments must stay
   * in this order; moving one below its user would leave that user holding null.
   */
  private void initialize(final Builder builder) {

    this.userInfoModelImpProvider =
        UserInfoModelImp_Factory.create(MembersInjectors.<UserInfoModelImp>noOp());

    // DoubleCheck caches the first model it builds, so every presenter from this component gets
    // the same model.
    this.provideUsernfoModelProvider =
        DoubleCheck.provider(
            UserInfoModule_ProvideUsernfoModelFactory.create(
                builder.userInfoModule, userInfoModelImpProvider));

    this.provideUsernfoViewProvider =
        DoubleCheck.provider(
            UserInfoModule_ProvideUsernfoViewFactory.create(builder.userInfoModule));

    // Left unwrapped, so nothing is cached at this level, and noOp skips any field injection on
    // the new presenter.
    this.userInfoPresenterProvider =
        UserInfoPresenter_Factory.create(
            MembersInjectors.<UserInfoPresenter>noOp(),
            provideUsernfoModelProvider,
            provideUsernfoViewProvider);

    this.userInfoActivityMembersInjector =
        UserInfoActivity_MembersInjector.create(userInfoPresenterProvider);
  }

  @Override
  public void inject(UserInfoActivity activity) {
    userInfoActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private UserInfoModule userInfoModule;
    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both the module and the AppComponent are required; the module is checked first, and the
     * exception names whichever type is absent.
     */
    public UserInfoComponent build() {
      if (userInfoModule == null) {
        throw new IllegalStateException(UserInfoModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUserInfoComponent(this);
    }

    /**
     * checkNotNull throws NullPointerException right away, so a null argument never reaches
     * build().
     */
    public Builder userInfoModule(UserInfoModule userInfoModule) {
      this.userInfoModule = Preconditions.checkNotNull(userInfoModule);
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

/*
 * Builds the objects behind the profile screen and injects them into ProfileActivity. Builder
 * collects a ProfileModule and an AppComponent, and build rejects a missing one before the private
 * constructor runs initialize. initialize chains the providers: an implementation provider feeds
 * the module's model provider, the model and view providers feed the presenter provider, and that
 * feeds the activity's members injector. After that, inject is the only entry point, and each call
 * hands one activity to that injector.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.ProfileModule;
import com.britetro.littlebud.di.module.ProfileModule_ProvideProfileModelFactory;
import com.britetro.littlebud.di.module.ProfileModule_ProvideProfileViewFactory;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.mvp.model.IProfileModel;
import com.britetro.littlebud.mvp.model.ProfileModelImp;
import com.britetro.littlebud.mvp.model.ProfileModelImp_Factory;
import com.britetro.littlebud.mvp.presenter.ProfilePresenter;
import com.britetro.littlebud.mvp.presenter.ProfilePresenter_Factory;
import com.britetro.littlebud.mvp.view.IProfileView;
import com.britetro.littlebud.ui.ProfileActivity;
import com.britetro.littlebud.ui.ProfileActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerProfileComponent implements ProfileComponent {
  /**
   * All five fields are assigned once, in initialize, before the constructor returns, and are
   * never reassigned.
   */
  private Provider<ProfileModelImp> profileModelImpProvider;

  private Provider<IProfileModel> provideProfileModelProvider;

  private Provider<IProfileView> provideProfileViewProvider;

  private Provider<ProfilePresenter> profilePresenterProvider;

  private MembersInjector<ProfileActivity> profileActivityMembersInjector;

  private DaggerProfileComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider is built from the ones assigned above it, so moving a step earlier would pass a
   * still-null field into a create call.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The no-op members injector means no fields of ProfileModelImp are injected beyond what its
    // factory passes in.
    this.profileModelImpProvider =
        ProfileModelImp_Factory.create(MembersInjectors.<ProfileModelImp>noOp());

    // DoubleCheck keeps the first result, so every request made through one component instance
    // receives the same model object.
    this.provideProfileModelProvider =
        DoubleCheck.provider(
            ProfileModule_ProvideProfileModelFactory.create(
                builder.profileModule, profileModelImpProvider));

    // Also memoized per component, so the view object is created at most once for this component.
    this.provideProfileViewProvider =
        DoubleCheck.provider(
            ProfileModule_ProvideProfileViewFactory.create(builder.profileModule));

    // This provider is not wrapped in DoubleCheck, so it is not memoized here; presenters taken
    // from it still draw on the single memoized model and view above.
    this.profilePresenterProvider =
        ProfilePresenter_Factory.create(
            MembersInjectors.<ProfilePresenter>noOp(),
            provideProfileModelProvider,
            provideProfileViewProvider);

    this.profileActivityMembersInjector =
        ProfileActivity_MembersInjector.create(profilePresenterProvider);
  }

  @Override
  public void inject(ProfileActivity activity) {
    // The injector fetches its presenter from profilePresenterProvider each time this runs.
    profileActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ProfileModule profileModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * The module is checked first, so with neither value set the message names ProfileModule. With
     * only the component missing, it reads "com.britetro.littlebud.lib.di.component.AppComponent
     * must be set".
     */
    public ProfileComponent build() {
      if (profileModule == null) {
        throw new IllegalStateException(ProfileModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerProfileComponent(this);
    }

    public Builder profileModule(ProfileModule profileModule) {
      // A null argument fails here with NullPointerException rather than later in build. Calling
      // this again replaces the module stored earlier.
      this.profileModule = Preconditions.checkNotNull(profileModule);
      return this;
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // The same null rule applies, and the last value set is the one build checks.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}

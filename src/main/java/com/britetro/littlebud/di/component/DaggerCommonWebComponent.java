/*
 * Fills a CommonWebActivity with a presenter wired to a model and a view from a CommonWebModule. A
 * Builder must be given that module and an AppComponent, or build throws. The private constructor
 * calls initialize once, which chains the providers into an activity members injector. inject then
 * serves any number of activities, each getting its own presenter over the component's single
 * cached model and view.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.CommonWebModule;
import com.britetro.littlebud.di.module.CommonWebModule_ProvideCommonWebModelFactory;
import com.britetro.littlebud.di.module.CommonWebModule_ProvideCommonWebViewFactory;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.mvp.model.CommonWebModelImp;
import com.britetro.littlebud.mvp.model.CommonWebModelImp_Factory;
import com.britetro.littlebud.mvp.model.ICommonWebModel;
import com.britetro.littlebud.mvp.presenter.CommonWebPresenter;
import com.britetro.littlebud.mvp.presenter.CommonWebPresenter_Factory;
import com.britetro.littlebud.mvp.view.ICommonWebView;
import com.britetro.littlebud.ui.CommonWebActivity;
import com.britetro.littlebud.ui.CommonWebActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCommonWebComponent implements CommonWebComponent {
  /**
   * Produces a new CommonWebModelImp per get; here only the module's model factory reads it.
   */
  private Provider<CommonWebModelImp> commonWebModelImpProvider;

  private Provider<ICommonWebModel> provideCommonWebModelProvider;

  private Provider<ICommonWebView> provideCommonWebViewProvider;

  private Provider<CommonWebPresenter> commonWebPresenterProvider;

  /**
   * Set last in initialize, since it needs the presenter provider, and inject uses it.
   */
  private MembersInjector<CommonWebActivity> commonWebActivityMembersInjector;

  private DaggerCommonWebComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Ordered by dependency: the model implementation comes before the model, the model and view
   * come before the presenter, and the presenter comes before the injector. Otherwise a factory
   * would receive a null provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.commonWebModelImpProvider =
        CommonWebModelImp_Factory.create(MembersInjectors.<CommonWebModelImp>noOp());

    // The module's model method runs once, on the first get, and DoubleCheck returns that stored
    // model afterwards.
    this.provideCommonWebModelProvider =
        DoubleCheck.provider(
            CommonWebModule_ProvideCommonWebModelFactory.create(
                builder.commonWebModule, commonWebModelImpProvider));

    this.provideCommonWebViewProvider =
        DoubleCheck.provider(
            CommonWebModule_ProvideCommonWebViewFactory.create(builder.commonWebModule));

    // A new presenter is built for each get, and each one is given the same cached model and view.
    this.commonWebPresenterProvider =
        CommonWebPresenter_Factory.create(
            MembersInjectors.<CommonWebPresenter>noOp(),
            provideCommonWebModelProvider,
            provideCommonWebViewProvider);

    this.commonWebActivityMembersInjector =
        CommonWebActivity_MembersInjector.create(commonWebPresenterProvider);
  }

  @Override
  public void inject(CommonWebActivity activity) {
    // Fills the activity's injectable members, drawing a new presenter on each call.
    commonWebActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private CommonWebModule commonWebModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Fails with IllegalStateException naming whichever of the module or the AppComponent is still
     * unset, checking the module first.
     */
    public CommonWebComponent build() {
      if (commonWebModule == null) {
        throw new IllegalStateException(CommonWebModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCommonWebComponent(this);
    }

    /**
     * Null fails immediately in Preconditions.checkNotNull instead of in build, and a repeated
     * call overwrites the module.
     */
    public Builder commonWebModule(CommonWebModule commonWebModule) {
      this.commonWebModule = Preconditions.checkNotNull(commonWebModule);
      return this;
    }

    /** @deprecated component modules shouldn't be instantiated. */
    @Deprecated
    @SuppressWarnings({"unchecked", "unused"})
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

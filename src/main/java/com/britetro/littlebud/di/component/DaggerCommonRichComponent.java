/*
 * Injects a CommonRichActivity with a presenter built from a model and a view taken from a
 * CommonRichModule. The Builder collects that module and an AppComponent, and build creates the
 * component only when both are present. initialize then chains the providers once, ending in an
 * activity members injector. inject can be called for many activities, which share one model and
 * one view per component while each receives its own presenter.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.CommonRichModule;
import com.britetro.littlebud.di.module.CommonRichModule_ProvideCommonRichModelFactory;
import com.britetro.littlebud.di.module.CommonRichModule_ProvideCommonRichViewFactory;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.mvp.model.CommonRichModelImp;
import com.britetro.littlebud.mvp.model.CommonRichModelImp_Factory;
import com.britetro.littlebud.mvp.model.ICommonRichModel;
import com.britetro.littlebud.mvp.presenter.CommonRichPresenter;
import com.britetro.littlebud.mvp.presenter.CommonRichPresenter_Factory;
import com.britetro.littlebud.mvp.view.ICommonRichView;
import com.britetro.littlebud.ui.CommonRichActivity;
import com.britetro.littlebud.ui.CommonRichActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCommonRichComponent implements CommonRichComponent {
  /**
   * Constructs a new CommonRichModelImp on every get and is handed to the module's model factory.
   */
  private Provider<CommonRichModelImp> commonRichModelImpProvider;

  private Provider<ICommonRichModel> provideCommonRichModelProvider;

  /**
   * Cached: the module's view method runs at most once for this component.
   */
  private Provider<ICommonRichView> provideCommonRichViewProvider;

  private Provider<CommonRichPresenter> commonRichPresenterProvider;

  private MembersInjector<CommonRichActivity> commonRichActivityMembersInjector;

  private DaggerCommonRichComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each step reads a field assigned by an earlier step, so the model and view providers must be
   * set before the presenter provider, and that before the injector.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.commonRichModelImpProvider =
        CommonRichModelImp_Factory.create(MembersInjectors.<CommonRichModelImp>noOp());

    // DoubleCheck memoizes the module's model, so every later get returns the instance created on
    // the first call.
    this.provideCommonRichModelProvider =
        DoubleCheck.provider(
            CommonRichModule_ProvideCommonRichModelFactory.create(
                builder.commonRichModule, commonRichModelImpProvider));

    this.provideCommonRichViewProvider =
        DoubleCheck.provider(
            CommonRichModule_ProvideCommonRichViewFactory.create(builder.commonRichModule));

    // Receives the two cached providers; since this one is not cached, each injection builds a
    // distinct presenter over the same model and view.
    this.commonRichPresenterProvider =
        CommonRichPresenter_Factory.create(
            MembersInjectors.<CommonRichPresenter>noOp(),
            provideCommonRichModelProvider,
            provideCommonRichViewProvider);

    this.commonRichActivityMembersInjector =
        CommonRichActivity_MembersInjector.create(commonRichPresenterProvider);
  }

  @Override
  public void inject(CommonRichActivity activity) {
    // Asks the members injector to fill the activity, which takes a fresh presenter from the
    // presenter provider.
    commonRichActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private CommonRichModule commonRichModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Missing either the module or the AppComponent stops the build with an IllegalStateException
     * naming that type.
     */
    public CommonRichComponent build() {
      if (commonRichModule == null) {
        throw new IllegalStateException(CommonRichModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCommonRichComponent(this);
    }

    /**
     * Preconditions.checkNotNull rejects null right away; a second call replaces the earlier
     * module.
     */
    public Builder commonRichModule(CommonRichModule commonRichModule) {
      this.commonRichModule = Preconditions.checkNotNull(commonRichModule);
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

/*
 * Connects MyCourseActivity to a MyCoursePresenter. A caller uses builder, sets a MyCourseModule
 * and an AppComponent, then calls build; the constructor calls initialize once. initialize turns
 * MyCourseModelImp into the module's model binding, pairs it with the module's view binding in the
 * presenter factory, and hands the presenter provider to the activity's members injector applied
 * by inject.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.MyCourseModule;
import com.britetro.littlebud.di.module.MyCourseModule_ProvideMyCourseModelFactory;
import com.britetro.littlebud.di.module.MyCourseModule_ProvideMyCourseViewFactory;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.mvp.model.IMyCourseModel;
import com.britetro.littlebud.mvp.model.MyCourseModelImp;
import com.britetro.littlebud.mvp.model.MyCourseModelImp_Factory;
import com.britetro.littlebud.mvp.presenter.MyCoursePresenter;
import com.britetro.littlebud.mvp.presenter.MyCoursePresenter_Factory;
import com.britetro.littlebud.mvp.view.IMyCourseView;
import com.britetro.littlebud.ui.MyCourseActivity;
import com.britetro.littlebud.ui.MyCourseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMyCourseComponent implements MyCourseComponent {
  private MembersInjector<MyCourseActivity> myCourseActivityMembersInjector;

  private Provider<MyCourseModelImp> myCourseModelImpProvider;

  /**
   * DoubleCheck caches the model from the first get, so one component yields one shared model.
   */
  private Provider<IMyCourseModel> provideMyCourseModelProvider;

  /**
   * The view is cached the same way, so each presenter from this component sees the same view.
   */
  private Provider<IMyCourseView> provideMyCourseViewProvider;

  private Provider<MyCoursePresenter> myCoursePresenterProvider;

  private DaggerMyCourseComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Given a no-op injector, so MyCourseModelImp receives no members injection.
    this.myCourseModelImpProvider =
        MyCourseModelImp_Factory.create(MembersInjectors.<MyCourseModelImp>noOp());

    // Must come after myCourseModelImpProvider is set; otherwise the factory would receive null.
    this.provideMyCourseModelProvider =
        DoubleCheck.provider(
            MyCourseModule_ProvideMyCourseModelFactory.create(
                builder.myCourseModule, myCourseModelImpProvider));

    this.provideMyCourseViewProvider =
        DoubleCheck.provider(MyCourseModule_ProvideMyCourseViewFactory.create(builder.myCourseModule));

    // There is no DoubleCheck here, so this component adds no presenter caching.
    this.myCoursePresenterProvider =
        MyCoursePresenter_Factory.create(
            MembersInjectors.<MyCoursePresenter>noOp(),
            provideMyCourseModelProvider,
            provideMyCourseViewProvider);

    // Built last because it consumes the presenter provider.
    this.myCourseActivityMembersInjector =
            MyCourseActivity_MembersInjector.create(myCoursePresenterProvider);
  }

  @Override
  public void inject(MyCourseActivity myCourseActivity) {
    myCourseActivityMembersInjector.injectMembers(myCourseActivity);
  }

  public static final class Builder {
    private MyCourseModule myCourseModule;

    private AppComponent appComponent;

    private Builder() {}

    public MyCourseComponent build() {
      // myCourseModule is validated first, so when both are absent the IllegalStateException names
      // MyCourseModule.
      if (myCourseModule == null) {
        throw new IllegalStateException(MyCourseModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMyCourseComponent(this);
    }

    public Builder myCourseModule(MyCourseModule myCourseModule) {
      // checkNotNull throws NullPointerException for null, so errors surface at the setter rather
      // than in build.
      this.myCourseModule = Preconditions.checkNotNull(myCourseModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      // A null argument still fails here with NullPointerException.
      Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // Calling again replaces the stored component.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}

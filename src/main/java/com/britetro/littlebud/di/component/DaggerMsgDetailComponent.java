/*
 * Sets up injection for MsgDetailActivity. A Builder collects a MsgDetailModule and an
 * AppComponent, and build refuses to proceed without either. initialize then builds a provider
 * chain from MsgDetailModelImp through the module's model and view methods to the
 * MsgDetailPresenter factory, ending in the activity's members injector. The model and view are
 * cached per component, so activities injected by one component share them.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.MsgDetailModule;
import com.britetro.littlebud.di.module.MsgDetailModule_ProvideMsgDetailModelFactory;
import com.britetro.littlebud.di.module.MsgDetailModule_ProvideMsgDetailViewFactory;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.mvp.model.IMsgDetailModel;
import com.britetro.littlebud.mvp.model.MsgDetailModelImp;
import com.britetro.littlebud.mvp.model.MsgDetailModelImp_Factory;
import com.britetro.littlebud.mvp.presenter.MsgDetailPresenter;
import com.britetro.littlebud.mvp.presenter.MsgDetailPresenter_Factory;
import com.britetro.littlebud.mvp.view.IMsgDetailView;
import com.britetro.littlebud.ui.MsgDetailActivity;
import com.britetro.littlebud.ui.MsgDetailActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMsgDetailComponent implements MsgDetailComponent {
  private MembersInjector<MsgDetailActivity> msgDetailActivityMembersInjector;

  private Provider<MsgDetailModelImp> msgDetailModelImpProvider;

  /**
   * The first get calls the module with a MsgDetailModelImp from the provider above; every later
   * get returns that result.
   */
  private Provider<IMsgDetailModel> provideMsgDetailModelProvider;

  private Provider<IMsgDetailView> provideMsgDetailViewProvider;

  private Provider<MsgDetailPresenter> msgDetailPresenterProvider;

  private DaggerMsgDetailComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Every factory below reads providers assigned earlier in this method, so reordering these steps
   * would pass null references.
   */
  private void initialize(final Builder builder) {

    // With noOp, MsgDetailModelImp gets no members injection once created.
    this.msgDetailModelImpProvider =
        MsgDetailModelImp_Factory.create(MembersInjectors.<MsgDetailModelImp>noOp());

    this.provideMsgDetailModelProvider =
        DoubleCheck.provider(
            MsgDetailModule_ProvideMsgDetailModelFactory.create(
                builder.msgDetailModule, msgDetailModelImpProvider));

    this.provideMsgDetailViewProvider =
        DoubleCheck.provider(
            MsgDetailModule_ProvideMsgDetailViewFactory.create(builder.msgDetailModule));

    // There is no DoubleCheck wrapper here, so this component does not cache the presenter.
    this.msgDetailPresenterProvider =
        MsgDetailPresenter_Factory.create(
            MembersInjectors.<MsgDetailPresenter>noOp(),
            provideMsgDetailModelProvider,
            provideMsgDetailViewProvider);

    // The activity injector comes last because it needs the presenter provider.
    this.msgDetailActivityMembersInjector =
        MsgDetailActivity_MembersInjector.create(msgDetailPresenterProvider);
  }

  @Override
  public void inject(MsgDetailActivity msgDetailActivity) {
    // Applies the injector from initialize to the given activity; the constructor guarantees it is
    // set.
    msgDetailActivityMembersInjector.injectMembers(msgDetailActivity);
  }

  public static final class Builder {
    private MsgDetailModule msgDetailModule;

    private AppComponent appComponent;

    private Builder() {}

    public MsgDetailComponent build() {
      // msgDetailModule is checked before appComponent, so with both unset the message names
      // MsgDetailModule.
      if (msgDetailModule == null) {
        throw new IllegalStateException(
            MsgDetailModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMsgDetailComponent(this);
    }

    public Builder msgDetailModule(MsgDetailModule msgDetailModule) {
      // Null throws NullPointerException right away; later calls overwrite earlier ones.
      this.msgDetailModule = Preconditions.checkNotNull(msgDetailModule);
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
      // Same null rule; build fails with IllegalStateException if this was never set.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}

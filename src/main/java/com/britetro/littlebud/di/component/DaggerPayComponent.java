/*
 * Injects PayActivity with a PayPresenter. The Builder must be given a PayModule and an
 * AppComponent before build. build constructs the component, and its initialize chains PayModelImp
 * into the module's model provider, the model and view providers into the presenter factory, and
 * the presenter provider into the activity's members injector.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.PayModule;
import com.britetro.littlebud.di.module.PayModule_ProvidePayModelFactory;
import com.britetro.littlebud.di.module.PayModule_ProvidePayViewFactory;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.mvp.model.IPayModel;
import com.britetro.littlebud.mvp.model.PayModelImp;
import com.britetro.littlebud.mvp.model.PayModelImp_Factory;
import com.britetro.littlebud.mvp.presenter.PayPresenter;
import com.britetro.littlebud.mvp.presenter.PayPresenter_Factory;
import com.britetro.littlebud.mvp.view.IPayView;
import com.britetro.littlebud.ui.PayActivity;
import com.britetro.littlebud.ui.PayActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPayComponent implements PayComponent {
  private MembersInjector<PayActivity> payActivityMembersInjector;

  private Provider<PayModelImp> payModelImpProvider;

  /**
   * DoubleCheck makes the module's model method run once per component; later gets return the
   * cached model.
   */
  private Provider<IPayModel> providePayModelProvider;

  private Provider<IPayView> providePayViewProvider;

  private Provider<PayPresenter> payPresenterProvider;

  private DaggerPayComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Paired with a no-op injector, so PayModelImp gets no members injection.
    this.payModelImpProvider = PayModelImp_Factory.create(MembersInjectors.<PayModelImp>noOp());

    this.providePayModelProvider =
        DoubleCheck.provider(
            PayModule_ProvidePayModelFactory.create(builder.payModule, payModelImpProvider));

    // Depends only on payModule, but must be assigned before payPresenterProvider reads it.
    this.providePayViewProvider =
        DoubleCheck.provider(PayModule_ProvidePayViewFactory.create(builder.payModule));

    // Unwrapped, so this component adds no presenter caching; the model and view still come from
    // the cached providers.
    this.payPresenterProvider =
        PayPresenter_Factory.create(
            MembersInjectors.<PayPresenter>noOp(),
            providePayModelProvider,
            providePayViewProvider);

    this.payActivityMembersInjector = PayActivity_MembersInjector.create(payPresenterProvider);
  }

  @Override
  public void inject(PayActivity payActivity) {
    // The injector is always set, since the private constructor runs initialize before the
    // component is returned.
    payActivityMembersInjector.injectMembers(payActivity);
  }

  public static final class Builder {
    private PayModule payModule;

    private AppComponent appComponent;

    private Builder() {}

    public PayComponent build() {
      // payModule is checked first, so with both unset the message names PayModule.
      if (payModule == null) {
        throw new IllegalStateException(PayModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPayComponent(this);
    }

    public Builder payModule(PayModule payModule) {
      // Null throws NullPointerException immediately; a repeat call replaces the module.
      this.payModule = Preconditions.checkNotNull(payModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      // Even though nothing is stored, null still throws NullPointerException.
      Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}

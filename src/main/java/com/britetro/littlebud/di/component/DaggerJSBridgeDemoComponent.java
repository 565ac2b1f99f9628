/*
 * Wires JSBridgeDemoActivity's presenter, model and view and injects them into the activity.
 * Construction goes only through Builder: it collects a JSBridgeDemoModule and an AppComponent,
 * build() verifies both, and the private constructor runs initialize() once. There the model
 * implementation feeds a cached model binding and the module supplies a cached view binding. Both
 * flow into the presenter factory, and the presenter provider backs the members injector that
 * inject() calls.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.JSBridgeDemoModule;
import com.britetro.littlebud.di.module.JSBridgeDemoModule_ProvideJSBridgeDemoModelFactory;
import com.britetro.littlebud.di.module.JSBridgeDemoModule_ProvideJSBridgeDemoViewFactory;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.mvp.model.IJSBridgeDemoModel;
import com.britetro.littlebud.mvp.model.JSBridgeDemoModelImp;
import com.britetro.littlebud.mvp.model.JSBridgeDemoModelImp_Factory;
import com.britetro.littlebud.mvp.presenter.JSBridgeDemoPresenter;
import com.britetro.littlebud.mvp.presenter.JSBridgeDemoPresenter_Factory;
import com.britetro.littlebud.mvp.view.IJSBridgeDemoView;
import com.britetro.littlebud.ui.JSBridgeDemoActivity;
import com.britetro.littlebud.ui.JSBridgeDemoActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerJSBridgeDemoComponent implements JSBridgeDemoComponent {
  private Provider<JSBridgeDemoModelImp> jSBridgeDemoModelImpProvider;

  private Provider<IJSBridgeDemoModel> provideJSBridgeDemoModelProvider;

  private Provider<IJSBridgeDemoView> provideJSBridgeDemoViewProvider;

  private Provider<JSBridgeDemoPresenter> jSBridgeDemoPresenterProvider;

  private MembersInjector<JSBridgeDemoActivity> jSBridgeDemoActivityMembersInjector;

  /**
   * The constructor is private, so instances come only from Builder.build() after both required
   * inputs are checked.
   */
  private DaggerJSBridgeDemoComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // This is assigned first because the model binding below is created with it. The order of
    // these assignments follows what each one consumes.
    this.jSBridgeDemoModelImpProvider =
        JSBridgeDemoModelImp_Factory.create(MembersInjectors.<JSBridgeDemoModelImp>noOp());

    this.provideJSBridgeDemoModelProvider =
        DoubleCheck.provider(
            JSBridgeDemoModule_ProvideJSBridgeDemoModelFactory.create(
                builder.jSBridgeDemoModule, jSBridgeDemoModelImpProvider));

    // The view needs only the module, and DoubleCheck keeps the first IJSBridgeDemoView for the
    // life of this component.
    this.provideJSBridgeDemoViewProvider =
        DoubleCheck.provider(
            JSBridgeDemoModule_ProvideJSBridgeDemoViewFactory.create(builder.jSBridgeDemoModule));

    this.jSBridgeDemoPresenterProvider =
        JSBridgeDemoPresenter_Factory.create(
            MembersInjectors.<JSBridgeDemoPresenter>noOp(),
            provideJSBridgeDemoModelProvider,
            provideJSBridgeDemoViewProvider);

    this.jSBridgeDemoActivityMembersInjector =
        JSBridgeDemoActivity_MembersInjector.create(jSBridgeDemoPresenterProvider);
  }

  @Override
  public void inject(JSBridgeDemoActivity jSBridgeDemoActivity) {
    // Reusing one component across several activities shares its cached model and view among them.
    jSBridgeDemoActivityMembersInjector.injectMembers(jSBridgeDemoActivity);
  }

  public static final class Builder {
    private JSBridgeDemoModule jSBridgeDemoModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Each check throws IllegalStateException with the missing type's canonical name followed by "
     * must be set". The module is checked before the AppComponent.
     */
    public JSBridgeDemoComponent build() {
      if (jSBridgeDemoModule == null) {
        throw new IllegalStateException(
            JSBridgeDemoModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerJSBridgeDemoComponent(this);
    }

    public Builder jSBridgeDemoModule(JSBridgeDemoModule jSBridgeDemoModule) {
      this.jSBridgeDemoModule = Preconditions.checkNotNull(jSBridgeDemoModule);
      return this;
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      // The argument is null-checked and then discarded, leaving the builder unchanged.
      Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Setters return the builder for chaining, as in
     * builder().jSBridgeDemoModule(m).appComponent(c).build().
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}

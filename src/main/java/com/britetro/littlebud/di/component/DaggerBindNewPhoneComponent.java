/*
 * Supplies a BindNewPhoneActivity with its presenter, whose model and view come from a
 * BindNewPhoneModule. The Builder must receive the module and an AppComponent before build creates
 * the component. Construction runs initialize once, which links the model implementation, the
 * cached model, the cached view, the presenter factory and the activity injector in that order.
 * Each inject call then fills one activity, and activities injected by the same component see the
 * same model and view objects.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.BindNewPhoneModule;
import com.britetro.littlebud.di.module.BindNewPhoneModule_ProvideBindNewPhoneModelFactory;
import com.britetro.littlebud.di.module.BindNewPhoneModule_ProvideBindNewPhoneViewFactory;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.mvp.model.BindNewPhoneModelImp;
import com.britetro.littlebud.mvp.model.BindNewPhoneModelImp_Factory;
import com.britetro.littlebud.mvp.model.IBindNewPhoneModel;
import com.britetro.littlebud.mvp.presenter.BindNewPhonePresenter;
import com.britetro.littlebud.mvp.presenter.BindNewPhonePresenter_Factory;
import com.britetro.littlebud.mvp.view.IBindNewPhoneView;
import com.britetro.littlebud.ui.BindNewPhoneActivity;
import com.britetro.littlebud.ui.BindNewPhoneActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerBindNewPhoneComponent implements BindNewPhoneComponent {
  /**
   * Creates a new BindNewPhoneModelImp on every get; the module's model factory is its only reader
   * here.
   */
  private Provider<BindNewPhoneModelImp> bindNewPhoneModelImpProvider;

  private Provider<IBindNewPhoneModel> provideBindNewPhoneModelProvider;

  private Provider<IBindNewPhoneView> provideBindNewPhoneViewProvider;

  private Provider<BindNewPhonePresenter> bindNewPhonePresenterProvider;

  /**
   * Assigned last in initialize, once the presenter provider exists, and inject depends on it
   * being set.
   */
  private MembersInjector<BindNewPhoneActivity> bindNewPhoneActivityMembersInjector;

  private DaggerBindNewPhoneComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order of these steps follows the dependencies. The model and view providers must exist
   * before the presenter factory takes them, and the presenter provider must exist before the
   * activity injector takes it.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.bindNewPhoneModelImpProvider =
        BindNewPhoneModelImp_Factory.create(MembersInjectors.<BindNewPhoneModelImp>noOp());

    // Wrapping in DoubleCheck makes the module's model method run at most once per component, and
    // later gets return the stored result.
    this.provideBindNewPhoneModelProvider =
        DoubleCheck.provider(
            BindNewPhoneModule_ProvideBindNewPhoneModelFactory.create(
                builder.bindNewPhoneModule, bindNewPhoneModelImpProvider));

    this.provideBindNewPhoneViewProvider =
        DoubleCheck.provider(
            BindNewPhoneModule_ProvideBindNewPhoneViewFactory.create(builder.bindNewPhoneModule));

    // The no-op injector means the presenter gets no extra fields after construction. Because it
    // is left uncached, two gets give two presenters sharing one model and one view.
    this.bindNewPhonePresenterProvider =
        BindNewPhonePresenter_Factory.create(
            MembersInjectors.<BindNewPhonePresenter>noOp(),
            provideBindNewPhoneModelProvider,
            provideBindNewPhoneViewProvider);

    this.bindNewPhoneActivityMembersInjector =
        BindNewPhoneActivity_MembersInjector.create(bindNewPhonePresenterProvider);
  }

  @Override
  public void inject(BindNewPhoneActivity activity) {
    // Each call fills the activity's members with a presenter obtained through a fresh get on the
    // presenter provider.
    bindNewPhoneActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private BindNewPhoneModule bindNewPhoneModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Checks the module first and then the AppComponent, throwing IllegalStateException with the
     * missing type's canonical name for whichever is absent first.
     */
    public BindNewPhoneComponent build() {
      if (bindNewPhoneModule == null) {
        throw new IllegalStateException(
            BindNewPhoneModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerBindNewPhoneComponent(this);
    }

    /**
     * Rejects null at once, and a repeated call overwrites the earlier module.
     */
    public Builder bindNewPhoneModule(BindNewPhoneModule bindNewPhoneModule) {
      this.bindNewPhoneModule = Preconditions.checkNotNull(bindNewPhoneModule);
      return this;
    }

    /** @deprecated component modules shouldn't be instantiated. */
    @Deprecated
    @SuppressWarnings({"unchecked", "unused"})
    public Builder appModule(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Also rejects null at once; build then checks only that this setter was called.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}

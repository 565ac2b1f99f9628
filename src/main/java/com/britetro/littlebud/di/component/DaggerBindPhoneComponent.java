/*
 * Prepares a BindPhoneActivity by giving it a presenter assembled from a model and a view that a
 * BindPhoneModule provides. Callers obtain a Builder, set the module and an AppComponent, and call
 * build. The private constructor runs initialize, which connects the providers step by step into
 * an activity members injector. Within one component the model and view are single shared
 * instances, while presenters are created anew for each injection.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.BindPhoneModule;
import com.britetro.littlebud.di.module.BindPhoneModule_ProvideBindPhoneModelFactory;
import com.britetro.littlebud.di.module.BindPhoneModule_ProvideBindPhoneViewFactory;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.mvp.model.BindPhoneModelImp;
import com.britetro.littlebud.mvp.model.BindPhoneModelImp_Factory;
import com.britetro.littlebud.mvp.model.IBindPhoneModel;
import com.britetro.littlebud.mvp.presenter.BindPhonePresenter;
import com.britetro.littlebud.mvp.presenter.BindPhonePresenter_Factory;
import com.britetro.littlebud.mvp.view.IBindPhoneView;
import com.britetro.littlebud.ui.BindPhoneActivity;
import com.britetro.littlebud.ui.BindPhoneActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerBindPhoneComponent implements BindPhoneComponent {
  /**
   * Returns a new BindPhoneModelImp for each get and feeds the module's model factory.
   */
  private Provider<BindPhoneModelImp> bindPhoneModelImpProvider;

  private Provider<IBindPhoneModel> provideBindPhoneModelProvider;

  /**
   * Cached view provider: the module's view method is called at most once for this component.
   */
  private Provider<IBindPhoneView> provideBindPhoneViewProvider;

  private Provider<BindPhonePresenter> bindPhonePresenterProvider;

  private MembersInjector<BindPhoneActivity> bindPhoneActivityMembersInjector;

  private DaggerBindPhoneComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each assignment reads fields set by the lines above it, so the sequence must stay model
   * implementation, model, view, presenter, injector.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.bindPhoneModelImpProvider =
        BindPhoneModelImp_Factory.create(MembersInjectors.<BindPhoneModelImp>noOp());

    // After the first get, DoubleCheck keeps returning the model it cached, so the module is asked
    // only once.
    this.provideBindPhoneModelProvider =
        DoubleCheck.provider(
            BindPhoneModule_ProvideBindPhoneModelFactory.create(
                builder.bindPhoneModule, bindPhoneModelImpProvider));

    this.provideBindPhoneViewProvider =
        DoubleCheck.provider(
            BindPhoneModule_ProvideBindPhoneViewFactory.create(builder.bindPhoneModule));

    // Uncached, so a second inject sees a different presenter object but the same model and view.
    this.bindPhonePresenterProvider =
        BindPhonePresenter_Factory.create(
            MembersInjectors.<BindPhonePresenter>noOp(),
            provideBindPhoneModelProvider,
            provideBindPhoneViewProvider);

    this.bindPhoneActivityMembersInjector =
        BindPhoneActivity_MembersInjector.create(bindPhonePresenterProvider);
  }

  @Override
  public void inject(BindPhoneActivity activity) {
    // Delegates to the members injector, which pulls a presenter from the presenter provider for
    // this activity.
    bindPhoneActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private BindPhoneModule bindPhoneModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException when the module or the AppComponent was never set, naming the
     * missing type in the message.
     */
    public BindPhoneComponent build() {
      if (bindPhoneModule == null) {
        throw new IllegalStateException(BindPhoneModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerBindPhoneComponent(this);
    }

    /**
     * Null is refused immediately by Preconditions.checkNotNull; a later call overwrites the
     * stored module.
     */
    public Builder bindPhoneModule(BindPhoneModule bindPhoneModule) {
      this.bindPhoneModule = Preconditions.checkNotNull(bindPhoneModule);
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
     * Same null check as the module setter, so build only has to test that a value was stored.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}

/*
 * Wires the dependencies of AddChildActivity: the builder must receive an AddChildModule and an
 * AppComponent, the constructor links model, view and presenter providers once, and inject passes
 * the activity to a members injector fed by the presenter provider. The model and view are cached
 * per component through DoubleCheck, while each presenter request builds a fresh presenter around
 * those shared two.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.AddChildModule;
import com.britetro.littlebud.di.module.AddChildModule_ProvideAddChildModelFactory;
import com.britetro.littlebud.di.module.AddChildModule_ProvideAddChildViewFactory;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.mvp.model.AddChildModelImp;
import com.britetro.littlebud.mvp.model.AddChildModelImp_Factory;
import com.britetro.littlebud.mvp.model.IAddChildModel;
import com.britetro.littlebud.mvp.presenter.AddChildPresenter;
import com.britetro.littlebud.mvp.presenter.AddChildPresenter_Factory;
import com.britetro.littlebud.mvp.view.IAddChildView;
import com.britetro.littlebud.ui.AddChildActivity;
import com.britetro.littlebud.ui.AddChildActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAddChildComponent implements AddChildComponent {
  private Provider<AddChildModelImp> addChildModelImpProvider;

  private Provider<IAddChildModel> provideAddChildModelProvider;

  private Provider<IAddChildView> provideAddChildViewProvider;

  private Provider<AddChildPresenter> addChildPresenterProvider;

  private MembersInjector<AddChildActivity> addChildActivityMembersInjector;

  private DaggerAddChildComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each assignment reads provider fields set above it, so this order must hold; a factory created
   * before its input provider would capture null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The no-op members injector means the model implementation gets nothing beyond what its
    // constructor does.
    this.addChildModelImpProvider =
        AddChildModelImp_Factory.create(MembersInjectors.<AddChildModelImp>noOp());

    // DoubleCheck memoizes the module's model on first get, so later presenters from this
    // component receive that same model instance.
    this.provideAddChildModelProvider =
        DoubleCheck.provider(
            AddChildModule_ProvideAddChildModelFactory.create(
                builder.addChildModule, addChildModelImpProvider));

    this.provideAddChildViewProvider =
        DoubleCheck.provider(
            AddChildModule_ProvideAddChildViewFactory.create(builder.addChildModule));

    // Left unscoped, so two calls to get produce two presenters, both holding the cached model and
    // view.
    this.addChildPresenterProvider =
        AddChildPresenter_Factory.create(
            MembersInjectors.<AddChildPresenter>noOp(),
            provideAddChildModelProvider,
            provideAddChildViewProvider);

    this.addChildActivityMembersInjector =
        AddChildActivity_MembersInjector.create(addChildPresenterProvider);
  }

  @Override
  public void inject(AddChildActivity activity) {
    // All field injection for the activity happens in this one call; the component must come from
    // build, which has already checked both required pieces.
    addChildActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private AddChildModule addChildModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Checks the module first, then the AppComponent; either one absent throws
     * IllegalStateException with the missing class's canonical name.
     */
    public AddChildComponent build() {
      if (addChildModule == null) {
        throw new IllegalStateException(AddChildModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAddChildComponent(this);
    }

    public Builder addChildModule(AddChildModule addChildModule) {
      this.addChildModule = Preconditions.checkNotNull(addChildModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This
     *     method is a no-op.
     */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * A null argument throws at once through checkNotNull; the stored value is the one build
     * checks.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}

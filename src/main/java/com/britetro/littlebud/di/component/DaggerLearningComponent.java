/*
 * Wires a LearningPresenter into LearningActivity. A caller gets a Builder, sets a LearningModule
 * and an AppComponent, and calls build, whose constructor runs initialize once. initialize chains
 * providers: the model implementation goes into the module's model factory, the model and view go
 * into the presenter factory, and the presenter goes into the activity's members injector. inject
 * then applies that injector to each activity passed in.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.LearningModule;
import com.britetro.littlebud.di.module.LearningModule_ProvideLearningModelFactory;
import com.britetro.littlebud.di.module.LearningModule_ProvideLearningViewFactory;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.mvp.model.ILearningModel;
import com.britetro.littlebud.mvp.model.LearningModelImp;
import com.britetro.littlebud.mvp.model.LearningModelImp_Factory;
import com.britetro.littlebud.mvp.presenter.LearningPresenter;
import com.britetro.littlebud.mvp.presenter.LearningPresenter_Factory;
import com.britetro.littlebud.mvp.view.ILearningView;
import com.britetro.littlebud.ui.LearningActivity;
import com.britetro.littlebud.ui.LearningActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLearningComponent implements LearningComponent {
  private MembersInjector<LearningActivity> learningActivityMembersInjector;

  private Provider<LearningModelImp> learningModelImpProvider;

  /**
   * DoubleCheck caches the first result, so every presenter built by this component receives the
   * same model instance.
   */
  private Provider<ILearningModel> provideLearningModelProvider;

  private Provider<ILearningView> provideLearningViewProvider;

  private Provider<LearningPresenter> learningPresenterProvider;

  private DaggerLearningComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each step reads fields assigned above it, and reading one before its assignment
   * would pass null into a factory.
   */
  private void initialize(final Builder builder) {

    // The no-op injector means a LearningModelImp receives no members injection after
    // construction.
    this.learningModelImpProvider =
        LearningModelImp_Factory.create(MembersInjectors.<LearningModelImp>noOp());

    this.provideLearningModelProvider =
        DoubleCheck.provider(
            LearningModule_ProvideLearningModelFactory.create(
                builder.learningModule, learningModelImpProvider));

    this.provideLearningViewProvider =
        DoubleCheck.provider(
            LearningModule_ProvideLearningViewFactory.create(builder.learningModule));

    // Left unwrapped, so no caching is added here; the model and view it draws come from the
    // cached providers above.
    this.learningPresenterProvider =
        LearningPresenter_Factory.create(
            MembersInjectors.<LearningPresenter>noOp(),
            provideLearningModelProvider,
            provideLearningViewProvider);

    this.learningActivityMembersInjector =
        LearningActivity_MembersInjector.create(learningPresenterProvider);
  }

  @Override
  public void inject(LearningActivity learningActivity) {
    // Works only on a component made by build, since the constructor always fills this injector.
    learningActivityMembersInjector.injectMembers(learningActivity);
  }

  public static final class Builder {
    private LearningModule learningModule;

    private AppComponent appComponent;

    private Builder() {}

    public LearningComponent build() {
      // learningModule is checked first, so if both are missing the IllegalStateException names
      // LearningModule.
      if (learningModule == null) {
        throw new IllegalStateException(
            LearningModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLearningComponent(this);
    }

    public Builder learningModule(LearningModule learningModule) {
      // checkNotNull throws NullPointerException on null; calling again replaces the stored
      // module.
      this.learningModule = Preconditions.checkNotNull(learningModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      // Passing null still throws NullPointerException here.
      Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}

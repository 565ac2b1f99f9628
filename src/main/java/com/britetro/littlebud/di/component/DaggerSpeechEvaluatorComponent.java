/*
 * Builds the speech evaluation screen's model, view and presenter and injects the presenter into
 * SpeechEvaluatorActivity. Construction is gated by Builder.build, which demands both a
 * SpeechEvaluatorModule and an AppComponent and throws IllegalStateException naming whichever is
 * missing. The private constructor then calls initialize, which chains providers in dependency
 * order: implementation, module model and view (each memoized), presenter, then the members
 * injector. inject is the only operation afterwards; activities injected through one component
 * share its single model and view objects.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.SpeechEvaluatorModule;
import com.britetro.littlebud.di.module.SpeechEvaluatorModule_ProvideSpeechEvaluatorModelFactory;
import com.britetro.littlebud.di.module.SpeechEvaluatorModule_ProvideSpeechEvaluatorViewFactory;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.mvp.model.ISpeechEvaluatorModel;
import com.britetro.littlebud.mvp.model.SpeechEvaluatorModelImp;
import com.britetro.littlebud.mvp.model.SpeechEvaluatorModelImp_Factory;
import com.britetro.littlebud.mvp.presenter.SpeechEvaluatorPresenter;
import com.britetro.littlebud.mvp.presenter.SpeechEvaluatorPresenter_Factory;
import com.britetro.littlebud.mvp.view.ISpeechEvaluatorView;
import com.britetro.littlebud.ui.SpeechEvaluatorActivity;
import com.britetro.littlebud.ui.SpeechEvaluatorActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSpeechEvaluatorComponent implements SpeechEvaluatorComponent {
  /**
   * The fields hold the wiring for this component's lifetime and are all assigned during
   * initialize.
   */
  private Provider<SpeechEvaluatorModelImp> speechEvaluatorModelImpProvider;

  private Provider<ISpeechEvaluatorModel> provideSpeechEvaluatorModelProvider;

  private Provider<ISpeechEvaluatorView> provideSpeechEvaluatorViewProvider;

  private Provider<SpeechEvaluatorPresenter> speechEvaluatorPresenterProvider;

  private MembersInjector<SpeechEvaluatorActivity> speechEvaluatorActivityMembersInjector;

  private DaggerSpeechEvaluatorComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each factory's create takes providers assigned on earlier lines, so moving
   * a step up would hand it a null reference.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The no-op injector means a SpeechEvaluatorModelImp is used as constructed, with no members
    // injected.
    this.speechEvaluatorModelImpProvider =
        SpeechEvaluatorModelImp_Factory.create(MembersInjectors.<SpeechEvaluatorModelImp>noOp());

    // DoubleCheck caches the first model, so every later get on this provider returns that same
    // ISpeechEvaluatorModel for this component.
    this.provideSpeechEvaluatorModelProvider =
        DoubleCheck.provider(
            SpeechEvaluatorModule_ProvideSpeechEvaluatorModelFactory.create(
                builder.speechEvaluatorModule, speechEvaluatorModelImpProvider));

    // The view provider is cached in the same way, giving at most one ISpeechEvaluatorView per
    // component.
    this.provideSpeechEvaluatorViewProvider =
        DoubleCheck.provider(
            SpeechEvaluatorModule_ProvideSpeechEvaluatorViewFactory.create(
                builder.speechEvaluatorModule));

    // This provider is not memoized by the component. Presenters produced from it all reuse the
    // cached model and view.
    this.speechEvaluatorPresenterProvider =
        SpeechEvaluatorPresenter_Factory.create(
            MembersInjectors.<SpeechEvaluatorPresenter>noOp(),
            provideSpeechEvaluatorModelProvider,
            provideSpeechEvaluatorViewProvider);

    this.speechEvaluatorActivityMembersInjector =
        SpeechEvaluatorActivity_MembersInjector.create(speechEvaluatorPresenterProvider);
  }

  @Override
  public void inject(SpeechEvaluatorActivity activity) {
    // The injector from initialize obtains a presenter from speechEvaluatorPresenterProvider and
    // applies it to the activity.
    speechEvaluatorActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private SpeechEvaluatorModule speechEvaluatorModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Validation order decides the message: with both values unset it names SpeechEvaluatorModule.
     * With just the component missing it reads
     * "com.britetro.littlebud.lib.di.component.AppComponent must be set".
     */
    public SpeechEvaluatorComponent build() {
      if (speechEvaluatorModule == null) {
        throw new IllegalStateException(
            SpeechEvaluatorModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSpeechEvaluatorComponent(this);
    }

    public Builder speechEvaluatorModule(SpeechEvaluatorModule speechEvaluatorModule) {
      // checkNotNull throws NullPointerException for null here, before build runs. Calling this
      // again discards the earlier module.
      this.speechEvaluatorModule = Preconditions.checkNotNull(speechEvaluatorModule);
      return this;
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // Null is rejected immediately, and repeated calls leave only the final component stored.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}

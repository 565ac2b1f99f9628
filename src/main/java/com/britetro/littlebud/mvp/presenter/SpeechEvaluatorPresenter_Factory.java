/*
 * Builds SpeechEvaluatorPresenter instances for Dagger. The create method bundles a members
 * injector with a model provider and a view provider. Every get() fetches one model and one view,
 * passes them to the presenter constructor and returns the result after member injection.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.mvp.model.ISpeechEvaluatorModel;
import com.britetro.littlebud.mvp.view.ISpeechEvaluatorView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SpeechEvaluatorPresenter_Factory implements Factory<SpeechEvaluatorPresenter> {
  /**
   * Applied to each new presenter after construction, and before get() returns it.
   */
  private final MembersInjector<SpeechEvaluatorPresenter> speechEvaluatorPresenterMembersInjector;

  private final Provider<ISpeechEvaluatorModel> modelProvider;

  private final Provider<ISpeechEvaluatorView> viewProvider;

  public SpeechEvaluatorPresenter_Factory(
      MembersInjector<SpeechEvaluatorPresenter> speechEvaluatorPresenterMembersInjector,
      Provider<ISpeechEvaluatorModel> modelProvider,
      Provider<ISpeechEvaluatorView> viewProvider) {
    this.speechEvaluatorPresenterMembersInjector = speechEvaluatorPresenterMembersInjector;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public SpeechEvaluatorPresenter get() {
    // No instance is cached, so two calls give two presenters. The model provider is queried
    // before the view provider, matching left-to-right argument evaluation.
    return MembersInjectors.injectMembers(
        speechEvaluatorPresenterMembersInjector,
        new SpeechEvaluatorPresenter(modelProvider.get(), viewProvider.get()));
  }

  /**
   * Equivalent to the public constructor, returned as the Factory interface type.
   */
  public static Factory<SpeechEvaluatorPresenter> create(
      MembersInjector<SpeechEvaluatorPresenter> speechEvaluatorPresenterMembersInjector,
      Provider<ISpeechEvaluatorModel> modelProvider,
      Provider<ISpeechEvaluatorView> viewProvider) {
    return new SpeechEvaluatorPresenter_Factory(
        speechEvaluatorPresenterMembersInjector, modelProvider, viewProvider);
  }
}

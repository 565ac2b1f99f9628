/*
 * Builds LearningPresenter instances. create() stores a members injector plus model and view
 * providers. Each get() pulls a model and a view from those providers, constructs a presenter,
 * runs member injection on it and returns it.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.mvp.model.ILearningModel;
import com.britetro.littlebud.mvp.view.ILearningView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LearningPresenter_Factory implements Factory<LearningPresenter> {
  private final MembersInjector<LearningPresenter> learningPresenterMembersInjector;

  private final Provider<ILearningModel> modelProvider;

  private final Provider<ILearningView> viewProvider;

  public LearningPresenter_Factory(
      MembersInjector<LearningPresenter> learningPresenterMembersInjector,
      Provider<ILearningModel> modelProvider,
      Provider<ILearningView> viewProvider) {
    this.learningPresenterMembersInjector = learningPresenterMembersInjector;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  /**
   * A new presenter is built on every call, so any sharing must come from whatever wraps this
   * factory. Member injection runs only after the constructor returns, so injected fields are
   * still unset inside the constructor.
   */
  @Override
  public LearningPresenter get() {
    return MembersInjectors.injectMembers(
        learningPresenterMembersInjector,
        new LearningPresenter(modelProvider.get(), viewProvider.get()));
  }

  public static Factory<LearningPresenter> create(
      MembersInjector<LearningPresenter> learningPresenterMembersInjector,
      Provider<ILearningModel> modelProvider,
      Provider<ILearningView> viewProvider) {
    return new LearningPresenter_Factory(learningPresenterMembersInjector, modelProvider, viewProvider);
  }
}

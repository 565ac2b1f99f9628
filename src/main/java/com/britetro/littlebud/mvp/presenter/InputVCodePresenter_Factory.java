/*
 * A Dagger Factory for InputVCodePresenter. It holds a members injector and providers for the
 * model and view, and turns them into a fully injected presenter on demand.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.mvp.model.IInputVCodeModel;
import com.britetro.littlebud.mvp.view.IInputVCodeView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class InputVCodePresenter_Factory implements Factory<InputVCodePresenter> {
  private final MembersInjector<InputVCodePresenter> inputVCodePresenterMembersInjector;
  private final Provider<IInputVCodeModel> modelProvider;
  private final Provider<IInputVCodeView> viewProvider;

  public InputVCodePresenter_Factory(
      MembersInjector<InputVCodePresenter> inputVCodePresenterMembersInjector,
      Provider<IInputVCodeModel> modelProvider,
      Provider<IInputVCodeView> viewProvider) {
    this.inputVCodePresenterMembersInjector = inputVCodePresenterMembersInjector;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public InputVCodePresenter get() {
    // Each get() asks both providers for values, constructs a new InputVCodePresenter with them,
    // and returns the instance that injectMembers gives back after member injection.
    return MembersInjectors.injectMembers(
        inputVCodePresenterMembersInjector,
        new InputVCodePresenter(modelProvider.get(), viewProvider.get()));
  }

  /**
   * A static builder that wraps the three arguments in a new factory, the same as calling the
   * constructor.
   */
  public static Factory<InputVCodePresenter> create(
      MembersInjector<InputVCodePresenter> inputVCodePresenterMembersInjector,
      Provider<IInputVCodeModel> modelProvider,
      Provider<IInputVCodeView> viewProvider) {
    return new InputVCodePresenter_Factory(
        inputVCodePresenterMembersInjector, modelProvider, viewProvider);
  }
}

/*
 * Provides V2CourseDetailPresenter objects to Dagger. A factory holds one members injector and two
 * providers, set once through the constructor or create. Each get() obtains a model and a view,
 * builds a new presenter from them and passes it through the members injector before returning it.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.mvp.model.IV2CourseDetailModel;
import com.britetro.littlebud.mvp.view.IV2CourseDetailView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class V2CourseDetailPresenter_Factory implements Factory<V2CourseDetailPresenter> {
  private final MembersInjector<V2CourseDetailPresenter> v2CourseDetailPresenterMembersInjector;

  private final Provider<IV2CourseDetailModel> modelProvider;

  private final Provider<IV2CourseDetailView> viewProvider;

  public V2CourseDetailPresenter_Factory(
      MembersInjector<V2CourseDetailPresenter> v2CourseDetailPresenterMembersInjector,
      Provider<IV2CourseDetailModel> modelProvider,
      Provider<IV2CourseDetailView> viewProvider) {
    this.v2CourseDetailPresenterMembersInjector = v2CourseDetailPresenterMembersInjector;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public V2CourseDetailPresenter get() {
    // Arguments are evaluated left to right, so the model provider is queried before the view
    // provider. injectMembers returns the same presenter after the injector has run on it.
    return MembersInjectors.injectMembers(
        v2CourseDetailPresenterMembersInjector,
        new V2CourseDetailPresenter(modelProvider.get(), viewProvider.get()));
  }

  /**
   * Static equivalent of the constructor, typed as Factory<V2CourseDetailPresenter>.
   */
  public static Factory<V2CourseDetailPresenter> create(
      MembersInjector<V2CourseDetailPresenter> v2CourseDetailPresenterMembersInjector,
      Provider<IV2CourseDetailModel> modelProvider,
      Provider<IV2CourseDetailView> viewProvider) {
    return new V2CourseDetailPresenter_Factory(
        v2CourseDetailPresenterMembersInjector, modelProvider, viewProvider);
  }
}

/*
 * A Dagger Factory that produces IndexPresenter instances from an IIndexModel provider and an
 * IIndexView provider, then applies member injection to each one.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.mvp.model.IIndexModel;
import com.britetro.littlebud.mvp.view.IIndexView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class IndexPresenter_Factory implements Factory<IndexPresenter> {
  private final MembersInjector<IndexPresenter> indexPresenterMembersInjector;
  private final Provider<IIndexModel> modelProvider;
  private final Provider<IIndexView> viewProvider;

  public IndexPresenter_Factory(
      MembersInjector<IndexPresenter> indexPresenterMembersInjector,
      Provider<IIndexModel> modelProvider,
      Provider<IIndexView> viewProvider) {
    this.indexPresenterMembersInjector = indexPresenterMembersInjector;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public IndexPresenter get() {
    // Builds a new presenter per call from fresh provider values and returns the object that
    // injectMembers gives back.
    return MembersInjectors.injectMembers(
        indexPresenterMembersInjector, new IndexPresenter(modelProvider.get(), viewProvider.get()));
  }

  /**
   * A static builder that passes its three arguments straight to the constructor.
   */
  public static Factory<IndexPresenter> create(
      MembersInjector<IndexPresenter> indexPresenterMembersInjector,
      Provider<IIndexModel> modelProvider,
      Provider<IIndexView> viewProvider) {
    return new IndexPresenter_Factory(indexPresenterMembersInjector, modelProvider, viewProvider);
  }
}

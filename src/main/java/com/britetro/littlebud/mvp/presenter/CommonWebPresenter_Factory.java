/*
 * Creates a CommonWebPresenter on each get() call: it fetches the model, then the view, from the
 * stored providers and constructs the presenter. It then applies the members injector to that
 * instance before handing it back. The providers and injector are final and set once in the
 * constructor, and the factory never reuses an earlier presenter.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.mvp.model.ICommonWebModel;
import com.britetro.littlebud.mvp.view.ICommonWebView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class CommonWebPresenter_Factory implements Factory<CommonWebPresenter> {
  private final MembersInjector<CommonWebPresenter> commonWebPresenterMembersInjector;

  private final Provider<ICommonWebModel> modelProvider;

  private final Provider<ICommonWebView> viewProvider;

  public CommonWebPresenter_Factory(
      MembersInjector<CommonWebPresenter> commonWebPresenterMembersInjector,
      Provider<ICommonWebModel> modelProvider,
      Provider<ICommonWebView> viewProvider) {
    this.commonWebPresenterMembersInjector = commonWebPresenterMembersInjector;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public CommonWebPresenter get() {
    // Member injection happens after construction, so it sees a fully constructed object.
    return MembersInjectors.injectMembers(commonWebPresenterMembersInjector, new CommonWebPresenter(modelProvider.get(), viewProvider.get()));
  }

  /**
   * Same as the constructor, returned as a Factory.
   */
  public static Factory<CommonWebPresenter> create(
      MembersInjector<CommonWebPresenter> commonWebPresenterMembersInjector,
      Provider<ICommonWebModel> modelProvider,
      Provider<ICommonWebView> viewProvider) {
    return new CommonWebPresenter_Factory(commonWebPresenterMembersInjector, modelProvider, viewProvider);
  }
}

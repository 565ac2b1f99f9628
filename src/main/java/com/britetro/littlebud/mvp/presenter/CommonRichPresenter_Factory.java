/*
 * Produces CommonRichPresenter instances for Dagger. Each get() builds a new presenter from one
 * value from each provider, model first and view second, then passes it through the members
 * injector and returns it. This keeps constructor injection ahead of member injection. The three
 * collaborators are fixed when the factory is built, and there is no caching, so callers needing a
 * single shared presenter must hold it themselves.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.mvp.model.ICommonRichModel;
import com.britetro.littlebud.mvp.view.ICommonRichView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class CommonRichPresenter_Factory implements Factory<CommonRichPresenter> {
  private final MembersInjector<CommonRichPresenter> commonRichPresenterMembersInjector;

  private final Provider<ICommonRichModel> modelProvider;

  private final Provider<ICommonRichView> viewProvider;

  public CommonRichPresenter_Factory(
      MembersInjector<CommonRichPresenter> commonRichPresenterMembersInjector,
      Provider<ICommonRichModel> modelProvider,
      Provider<ICommonRichView> viewProvider) {
    this.commonRichPresenterMembersInjector = commonRichPresenterMembersInjector;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public CommonRichPresenter get() {
    return MembersInjectors.injectMembers(commonRichPresenterMembersInjector, new CommonRichPresenter(modelProvider.get(), viewProvider.get()));
  }

  /**
   * Static equivalent of the constructor, exposed through the Factory type.
   */
  public static Factory<CommonRichPresenter> create(
      MembersInjector<CommonRichPresenter> commonRichPresenterMembersInjector,
      Provider<ICommonRichModel> modelProvider,
      Provider<ICommonRichView> viewProvider) {
    return new CommonRichPresenter_Factory(commonRichPresenterMembersInjector, modelProvider, viewProvider);
  }
}

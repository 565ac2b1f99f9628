/*
 * Builds MyCoursePresenter instances. create() stores a members injector and model and view
 * providers. Each get() constructs a presenter from a freshly provided model and view and then
 * runs member injection on it.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.mvp.model.IMyCourseModel;
import com.britetro.littlebud.mvp.view.IMyCourseView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MyCoursePresenter_Factory implements Factory<MyCoursePresenter> {
  private final MembersInjector<MyCoursePresenter> myCoursePresenterMembersInjector;

  private final Provider<IMyCourseModel> modelProvider;

  private final Provider<IMyCourseView> viewProvider;

  public MyCoursePresenter_Factory(
      MembersInjector<MyCoursePresenter> myCoursePresenterMembersInjector,
      Provider<IMyCourseModel> modelProvider,
      Provider<IMyCourseView> viewProvider) {
    this.myCoursePresenterMembersInjector = myCoursePresenterMembersInjector;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  /**
   * Every call yields a new presenter. Member injection happens only after the constructor, so
   * fields injected that way are unset while it runs.
   */
  @Override
  public MyCoursePresenter get() {
    return MembersInjectors.injectMembers(
        myCoursePresenterMembersInjector,
        new MyCoursePresenter(modelProvider.get(), viewProvider.get()));
  }

  public static Factory<MyCoursePresenter> create(
      MembersInjector<MyCoursePresenter> myCoursePresenterMembersInjector,
      Provider<IMyCourseModel> modelProvider,
      Provider<IMyCourseView> viewProvider) {
    return new MyCoursePresenter_Factory(myCoursePresenterMembersInjector, modelProvider, viewProvider);
  }
}

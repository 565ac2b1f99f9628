/*
 * Creates MsgDetailPresenter objects. The factory is built through create() with a members
 * injector and model and view providers. Each get() requests both dependencies, constructs the
 * presenter from them and applies member injection before returning it.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.mvp.model.IMsgDetailModel;
import com.britetro.littlebud.mvp.view.IMsgDetailView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MsgDetailPresenter_Factory implements Factory<MsgDetailPresenter> {
  private final MembersInjector<MsgDetailPresenter> msgDetailPresenterMembersInjector;

  private final Provider<IMsgDetailModel> modelProvider;

  private final Provider<IMsgDetailView> viewProvider;

  public MsgDetailPresenter_Factory(
      MembersInjector<MsgDetailPresenter> msgDetailPresenterMembersInjector,
      Provider<IMsgDetailModel> modelProvider,
      Provider<IMsgDetailView> viewProvider) {
    this.msgDetailPresenterMembersInjector = msgDetailPresenterMembersInjector;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  /**
   * No instance is reused: two calls give two presenters, each with its own model and view from
   * the providers. Member injection always runs after the constructor completes.
   */
  @Override
  public MsgDetailPresenter get() {
    return MembersInjectors.injectMembers(
        msgDetailPresenterMembersInjector,
        new MsgDetailPresenter(modelProvider.get(), viewProvider.get()));
  }

  public static Factory<MsgDetailPresenter> create(
      MembersInjector<MsgDetailPresenter> msgDetailPresenterMembersInjector,
      Provider<IMsgDetailModel> modelProvider,
      Provider<IMsgDetailView> viewProvider) {
    return new MsgDetailPresenter_Factory(msgDetailPresenterMembersInjector, modelProvider, viewProvider);
  }
}

/*
 * Dagger members injector for MeFragment that supplies its MePresenter. It stores the presenter
 * provider and hands the fragment to the base fragment's injector helper.
 */
package com.britetro.littlebud.ui.fragment;

import com.britetro.littlebud.lib.base.BaseNormalFragmentAdv_MembersInjector;
import com.britetro.littlebud.mvp.presenter.MePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MeFragment_MembersInjector implements MembersInjector<MeFragment> {
  private final Provider<MePresenter> mPresenterProvider;

  public MeFragment_MembersInjector(Provider<MePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MeFragment> create(
      Provider<MePresenter> mPresenterProvider) {
    return new MeFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MeFragment instance) {
    // Rejects a null fragment with an explicit message instead of failing later inside the helper.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter field belongs to the base fragment type, so its injector helper sets it.
    BaseNormalFragmentAdv_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}

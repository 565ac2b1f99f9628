/*
 * Dagger members injector that sets SettingsActivity's mPresenter from a SettingsPresenter
 * provider; create is a static factory equivalent to the constructor, and a null target is
 * rejected.
 */
package com.britetro.littlebud.ui;

import com.britetro.littlebud.mvp.presenter.SettingsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
    private final Provider<SettingsPresenter> mPresenterProvider;

    public SettingsActivity_MembersInjector(Provider<SettingsPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<SettingsActivity> create(
            Provider<SettingsPresenter> mPresenterProvider) {
        return new SettingsActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(SettingsActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is consulted on every injectMembers call, and its scoping decides whether
        // repeated injection yields the same presenter.
        instance.mPresenter = mPresenterProvider.get();
    }
}

/*
 * Assigns a HelpActivity's presenter field from a Provider, following Dagger's MembersInjector
 * contract.
 */
package com.britetro.littlebud.ui;

import com.britetro.littlebud.mvp.presenter.HelpPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HelpActivity_MembersInjector implements MembersInjector<HelpActivity> {

    private final Provider<HelpPresenter> mPresenterProvider;

    public HelpActivity_MembersInjector(Provider<HelpPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    /**
     * Static factory that does the same as the constructor.
     */
    public static MembersInjector<HelpActivity> create(Provider<HelpPresenter> mPresenterProvider) {
        return new HelpActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(HelpActivity instance) {
        // Throws a named NullPointerException early instead of failing inside the assignment.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Calls get() on every injection; the provider's scope decides whether the presenter is
        // shared or new.
        instance.mPresenter = mPresenterProvider.get();
    }

}

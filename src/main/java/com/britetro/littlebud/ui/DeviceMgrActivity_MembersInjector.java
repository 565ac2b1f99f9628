/*
 * Assigns a DeviceMgrActivity's presenter field from a Provider, following Dagger's
 * MembersInjector contract.
 */
package com.britetro.littlebud.ui;

import com.britetro.littlebud.mvp.presenter.DeviceMgrPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceMgrActivity_MembersInjector implements MembersInjector<DeviceMgrActivity> {

    private final Provider<DeviceMgrPresenter> mPresenterProvider;

    public DeviceMgrActivity_MembersInjector(Provider<DeviceMgrPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    /**
     * Static factory that does the same as the constructor.
     */
    public static MembersInjector<DeviceMgrActivity> create(Provider<DeviceMgrPresenter> mPresenterProvider) {
        return new DeviceMgrActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(DeviceMgrActivity instance) {
        // Fails fast with a named NullPointerException instead of failing inside the assignment.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Calls get() on every injection; the provider's scope decides whether that returns a
        // shared presenter or a new one.
        instance.mPresenter = mPresenterProvider.get();
    }

}

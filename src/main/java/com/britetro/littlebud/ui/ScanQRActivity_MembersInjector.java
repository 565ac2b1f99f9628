/*
 * Dagger members injector that fills ScanQRActivity's mPresenter from a ScanQRPresenter provider;
 * create is a static factory equivalent to the constructor.
 */
package com.britetro.littlebud.ui;

import com.britetro.littlebud.mvp.presenter.ScanQRPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScanQRActivity_MembersInjector implements MembersInjector<ScanQRActivity> {
    private final Provider<ScanQRPresenter> mPresenterProvider;

    public ScanQRActivity_MembersInjector(Provider<ScanQRPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<ScanQRActivity> create(
            Provider<ScanQRPresenter> mPresenterProvider) {
        return new ScanQRActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(ScanQRActivity instance) {
        // Rejects a null target with NullPointerException before touching the provider.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks the provider again, so the provider's scoping decides whether the
        // activity gets a shared presenter or a new one.
        instance.mPresenter = mPresenterProvider.get();
    }
}

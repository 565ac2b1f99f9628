/*
 * Fills the presenter field of a BaseWebActivity from a Provider. create wraps the provider, and
 * injectMembers assigns the result of get() to mPresenter, throwing NullPointerException for a
 * null instance.
 */
package com.britetro.littlebud.base;

import com.britetro.littlebud.lib.mvp.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseWebActivity_MembersInjector<P extends BasePresenter> implements MembersInjector<BaseWebActivity<P>> {
    private final Provider<P> mPresenterProvider;

    public BaseWebActivity_MembersInjector(Provider<P> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static <P extends BasePresenter> MembersInjector<BaseWebActivity<P>> create(Provider<P> mPresenterProvider) {
        return new BaseWebActivity_MembersInjector<>(mPresenterProvider);
    }

    public void injectMembers(BaseWebActivity<P> instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Each injection asks the provider again, so whether activities share a presenter
            // depends on the provider.
            instance.mPresenter = this.mPresenterProvider.get();
        }
    }
}

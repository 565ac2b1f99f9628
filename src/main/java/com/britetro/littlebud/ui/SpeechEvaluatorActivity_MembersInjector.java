/*
 * Sets mPresenter on a SpeechEvaluatorActivity from a Provider; the component's inject call in
 * setupActivityComponent delegates here.
 */
package com.britetro.littlebud.ui;

import com.britetro.littlebud.mvp.presenter.SpeechEvaluatorPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpeechEvaluatorActivity_MembersInjector implements MembersInjector<SpeechEvaluatorActivity> {
    private final Provider<SpeechEvaluatorPresenter> mPresenterProvider;

    public SpeechEvaluatorActivity_MembersInjector(Provider<SpeechEvaluatorPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    @Override
    public void injectMembers(SpeechEvaluatorActivity instance) {
        // A null target is rejected before the provider is asked for anything.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is queried on each call; whether the same presenter returns depends on the
        // provider's scope.
        instance.mPresenter = mPresenterProvider.get();
    }

    public static MembersInjector<SpeechEvaluatorActivity> create(Provider<SpeechEvaluatorPresenter> mPresenterProvider) {
        return new SpeechEvaluatorActivity_MembersInjector(mPresenterProvider);
    }
}

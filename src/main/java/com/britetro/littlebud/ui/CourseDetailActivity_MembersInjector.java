/*
 * Sets CourseDetailActivity's mPresenter from the CourseDetailPresenter provider it was built
 * with; create is a static shorthand for the constructor.
 */
package com.britetro.littlebud.ui;

import com.britetro.littlebud.mvp.presenter.CourseDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseDetailActivity_MembersInjector implements MembersInjector<CourseDetailActivity> {
    private final Provider<CourseDetailPresenter> mPresenterProvider;

    public CourseDetailActivity_MembersInjector(Provider<CourseDetailPresenter> mPresenterProvider) {

        this.mPresenterProvider = mPresenterProvider;

    }

    public static MembersInjector<CourseDetailActivity> create(Provider<CourseDetailPresenter> mPresenterProvider) {
        return new CourseDetailActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(CourseDetailActivity instance) {
        if (instance == null) {
            // A null target fails at once with NullPointerException instead of being skipped.
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The provider is asked again on each call, so whether the same presenter comes back
            // depends on its binding.
            instance.mPresenter = mPresenterProvider.get();

        }
    }
}

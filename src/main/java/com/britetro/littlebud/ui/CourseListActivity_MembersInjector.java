/*
 * Assigns CourseListActivity's mPresenter from the CourseListPresenter provider given at
 * construction; create only wraps the constructor.
 */
package com.britetro.littlebud.ui;

import com.britetro.littlebud.mvp.presenter.CourseListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseListActivity_MembersInjector implements MembersInjector<CourseListActivity> {
    private final Provider<CourseListPresenter> mPresenterProvider;

    public CourseListActivity_MembersInjector(Provider<CourseListPresenter> mPresenterProvider) {

        this.mPresenterProvider = mPresenterProvider;

    }

    public static MembersInjector<CourseListActivity> create(Provider<CourseListPresenter> mPresenterProvider) {
        return new CourseListActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(CourseListActivity instance) {
        if (instance == null) {
            // A null target throws rather than being ignored.
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Only mPresenter is set, and each call asks the provider again.
            instance.mPresenter = mPresenterProvider.get();

        }
    }
}

/*
 * Dagger module that binds IInterestCourseView to the instance given to its constructor and
 * IInterestCourseModel to an injected InterestCourseModelImp, received as the parameter
 * indexModelImp; both provider methods are @PerActivity and return their input unchanged.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.mvp.model.IInterestCourseModel;
import com.britetro.littlebud.mvp.model.InterestCourseModelImp;
import com.britetro.littlebud.mvp.view.IInterestCourseView;

import dagger.Provides;

@dagger.Module
public class InterestCourseModule {
    private IInterestCourseView view;

    public InterestCourseModule(IInterestCourseView view) {
        this.view = view;
    }

    @Provides
    @PerActivity
    IInterestCourseView providenterestCourseView() {
        return view;
    }

    @Provides
    @PerActivity
    IInterestCourseModel providenterestCourseModel(InterestCourseModelImp indexModelImp) {
        return indexModelImp;
    }
}

/*
 * Dagger module for the SystemCourse view and model. It returns the ISystemCourseView given at
 * construction and binds the injected SystemCourseModelImp to ISystemCourseModel, both
 * PerActivity-scoped.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.mvp.model.ISystemCourseModel;
import com.britetro.littlebud.mvp.model.SystemCourseModelImp;
import com.britetro.littlebud.mvp.view.ISystemCourseView;

import dagger.Provides;

@dagger.Module
public class SystemCourseModule {
    /**
     * Held for the module's lifetime and returned unchanged by provideSystemCourseView.
     */
    private ISystemCourseView view;
    public SystemCourseModule(ISystemCourseView view) {
        this.view = view;
    }



    @PerActivity
    @Provides
    ISystemCourseView provideSystemCourseView() {
        return view;
    }

    @PerActivity
    @Provides
    ISystemCourseModel provideSystemCourseModel(SystemCourseModelImp modeImp) {
        return modeImp;
    }
}

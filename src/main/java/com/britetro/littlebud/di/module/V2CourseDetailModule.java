/*
 * Dagger module for the V2CourseDetail view and model. It returns the IV2CourseDetailView given to
 * its constructor and binds the injected V2CourseDetailModelImp to IV2CourseDetailModel, each
 * under the PerActivity scope.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.mvp.model.IV2CourseDetailModel;
import com.britetro.littlebud.mvp.model.V2CourseDetailModelImp;
import com.britetro.littlebud.mvp.view.IV2CourseDetailView;

import dagger.Provides;

@dagger.Module
public class V2CourseDetailModule {
    /**
     * Stored once and returned as is by provideV2CourseDetailView; the constructor accepts null
     * without complaint.
     */
    private IV2CourseDetailView view;
    public V2CourseDetailModule(IV2CourseDetailView view) {
        this.view = view;
    }



    @PerActivity
    @Provides
    IV2CourseDetailView provideV2CourseDetailView() {
        return view;
    }

    @PerActivity
    @Provides
    IV2CourseDetailModel provideV2CourseDetailModel(V2CourseDetailModelImp modeImp) {
        return modeImp;
    }
}

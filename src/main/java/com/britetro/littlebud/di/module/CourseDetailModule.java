/*
 * Dagger module that places a caller-built ICourseDetailView into the graph and binds
 * ICourseDetailModel to the instance the graph supplies for CourseDetailModelImp.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.mvp.model.CourseDetailModelImp;
import com.britetro.littlebud.mvp.model.ICourseDetailModel;
import com.britetro.littlebud.mvp.view.ICourseDetailView;

import dagger.Provides;

@dagger.Module
public class CourseDetailModule {
    private ICourseDetailView view;
    public CourseDetailModule(ICourseDetailView view){
        this.view = view;
    }

    /**
     * The view comes from the constructor argument, not from the graph, and the PerActivity scope
     * keeps one result per scoped component.
     */
    @PerActivity
    @Provides
    ICourseDetailView provideCourseDetailView(){
        return this.view;
    }

    @PerActivity
    @Provides
    ICourseDetailModel provideCourseDetailModel(CourseDetailModelImp model){
        return model;
    }
}

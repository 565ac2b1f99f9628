/*
 * Dagger module that feeds a caller-built ICourseListView into the graph and binds
 * ICourseListModel to the instance the graph supplies for CourseListModelImp.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.mvp.model.CourseListModelImp;
import com.britetro.littlebud.mvp.model.ICourseListModel;
import com.britetro.littlebud.mvp.view.ICourseListView;

import dagger.Provides;

@dagger.Module
public class CourseListModule {
    /**
     * Set once in the constructor. Whatever is passed in, null included, is what
     * provideCourseListView returns.
     */
    private ICourseListView view;
    public CourseListModule(ICourseListView view){
        this.view = view;
    }

    @PerActivity
    @Provides
    ICourseListView provideCourseListView(){
        return this.view;
    }

    @PerActivity
    @Provides
    ICourseListModel provideCourseListModel(CourseListModelImp model){
        return model;
    }
}

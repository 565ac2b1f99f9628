/*
 * Dagger module that supplies a caller-built ICourseCategoryView to the graph and binds
 * ICourseCategoryModel to the instance the graph supplies for CourseCategoryModelImp.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.mvp.model.CourseCategoryModelImp;
import com.britetro.littlebud.mvp.model.ICourseCategoryModel;
import com.britetro.littlebud.mvp.view.ICourseCategoryView;

import dagger.Provides;

@dagger.Module
public class CourseCategoryModule {
    /**
     * Assigned only in the constructor. The view must exist before the module is built, because
     * the graph cannot create it.
     */
    private ICourseCategoryView view;
    public CourseCategoryModule(ICourseCategoryView view){
        this.view = view;
    }

    @PerActivity
    @Provides
    ICourseCategoryView provideCourseCategoryView(){
        return this.view;
    }

    /**
     * Passes the argument through unchanged, so consumers see it only as ICourseCategoryModel.
     */
    @PerActivity
    @Provides
    ICourseCategoryModel provideCourseCategoryModel(CourseCategoryModelImp model){
        return model;
    }
}

/*
 * Dagger module that supplies the IMyCourseView passed to its constructor and binds IMyCourseModel
 * to the MyCourseModelImp the graph builds.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.mvp.model.IMyCourseModel;
import com.britetro.littlebud.mvp.model.MyCourseModelImp;
import com.britetro.littlebud.mvp.view.IMyCourseView;

import dagger.Module;
import dagger.Provides;

@Module
public class MyCourseModule {
    private IMyCourseView view;
    /**
     * The only assignment of view, so provideMyCourseView returns exactly this reference, null
     * included.
     */
    public MyCourseModule(IMyCourseView v){
        view=v;
    }

    @PerActivity
    @Provides
    IMyCourseView provideMyCourseView(){
        return view;
    }
    @PerActivity
    @Provides
    IMyCourseModel provideMyCourseModel(MyCourseModelImp imp){
        return imp;
    }
}

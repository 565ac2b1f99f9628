/*
 * Dagger module that hands the graph the IMsgDetailView given to its constructor and exposes the
 * graph-built MsgDetailModelImp as IMsgDetailModel.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.mvp.model.IMsgDetailModel;
import com.britetro.littlebud.mvp.model.MsgDetailModelImp;
import com.britetro.littlebud.mvp.view.IMsgDetailView;

import dagger.Module;
import dagger.Provides;

@Module
public class MsgDetailModule {
    private IMsgDetailView view;
    /**
     * Sole source of the view returned by provideMsgDetailView; a null passed here is returned
     * unchanged.
     */
    public MsgDetailModule(IMsgDetailView v){
        view = v;
    }

    @PerActivity
    @Provides
    IMsgDetailView provideMsgDetailView(){
        return view;
    }

    @PerActivity
    @Provides
    IMsgDetailModel provideMsgDetailModel(MsgDetailModelImp imp){
        return imp;
    }

}

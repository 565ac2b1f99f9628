/*
 * Dagger module that binds IIndexView to the instance given to its constructor and IIndexModel to
 * an injected IndexModelImp; providendexView and providendexModel are both @PerActivity and return
 * their input unchanged.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.mvp.model.IIndexModel;
import com.britetro.littlebud.mvp.model.IndexModelImp;
import com.britetro.littlebud.mvp.view.IIndexView;

import dagger.Provides;

@dagger.Module
public class IndexModule {
    private IIndexView view;

    public IndexModule(IIndexView view) {
        this.view = view;
    }

    @Provides
    @PerActivity
    IIndexView providendexView() {
        return view;
    }

    @Provides
    @PerActivity
    IIndexModel providendexModel(IndexModelImp indexModelImp) {
        return indexModelImp;
    }
}

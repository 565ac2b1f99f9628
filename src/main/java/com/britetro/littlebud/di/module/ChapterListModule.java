/*
 * Per-activity Dagger module for the chapter list screen. It returns the view supplied at
 * construction, and it exposes the injected ChapterListModelImp through the IChapterListModel
 * interface.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.mvp.model.ChapterListModelImp;
import com.britetro.littlebud.mvp.model.IChapterListModel;
import com.britetro.littlebud.mvp.view.IChapterListView;

import dagger.Module;
import dagger.Provides;

@Module
public class ChapterListModule {
    private IChapterListView view;

    public ChapterListModule(IChapterListView view){
        this.view = view;
    }
    @PerActivity
    @Provides
    IChapterListView provideChapterListView(){
        return view;
    }
    @PerActivity
    @Provides
    IChapterListModel provideChapterListModel(ChapterListModelImp model){
        return model;
    }
}

/*
 * Dagger module that binds ILearningView to the instance handed to its constructor and
 * ILearningModel to an injected LearningModelImp; both provider methods carry @PerActivity and
 * return their input unchanged.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.mvp.model.ILearningModel;
import com.britetro.littlebud.mvp.model.LearningModelImp;
import com.britetro.littlebud.mvp.view.ILearningView;

import dagger.Provides;

@dagger.Module
public class LearningModule {
    private ILearningView view;

    public LearningModule(ILearningView view) {
        this.view = view;
    }

    @PerActivity
    @Provides
    ILearningView provideLearningView() {
        return view;
    }

    @PerActivity
    @Provides
    ILearningModel provideLearningModel(LearningModelImp model) {
        return model;
    }
}

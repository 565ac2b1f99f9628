/*
 * Dagger module binding the SpeechEvaluator view and model. provideSpeechEvaluatorView returns the
 * ISpeechEvaluatorView given to the constructor, and provideSpeechEvaluatorModel exposes the
 * injected SpeechEvaluatorModelImp as ISpeechEvaluatorModel. Both are marked PerActivity.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.mvp.model.ISpeechEvaluatorModel;
import com.britetro.littlebud.mvp.model.SpeechEvaluatorModelImp;
import com.britetro.littlebud.mvp.view.ISpeechEvaluatorView;

import dagger.Provides;

@dagger.Module
public class SpeechEvaluatorModule {
    /**
     * Set only in the constructor and handed out unchanged.
     */
    private ISpeechEvaluatorView view;
    public SpeechEvaluatorModule(ISpeechEvaluatorView view) {
        this.view = view;
    }
    @PerActivity
    @Provides
    ISpeechEvaluatorView provideSpeechEvaluatorView() {
        return view;
    }

    @PerActivity
    @Provides
    ISpeechEvaluatorModel provideSpeechEvaluatorModel(SpeechEvaluatorModelImp modeImp) {
        return modeImp;
    }
}

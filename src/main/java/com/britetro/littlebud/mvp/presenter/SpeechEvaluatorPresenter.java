/*
 * Presenter for speech evaluation that links an ISpeechEvaluatorModel to an ISpeechEvaluatorView
 * through BasePresenter and adds nothing else.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.mvp.model.ISpeechEvaluatorModel;
import com.britetro.littlebud.mvp.view.ISpeechEvaluatorView;

import javax.inject.Inject;

public class SpeechEvaluatorPresenter extends BasePresenter<ISpeechEvaluatorModel,ISpeechEvaluatorView> {

    @Inject
    public SpeechEvaluatorPresenter(ISpeechEvaluatorModel model, ISpeechEvaluatorView view) {
        super(model, view);
    }

    /**
     * Reports false to the base class's event-bus query on every call.
     */
    @Override
    public boolean useEventBus() {
        return false;
    }
}

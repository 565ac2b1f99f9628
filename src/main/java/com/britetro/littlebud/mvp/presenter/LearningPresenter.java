/*
 * Connects the learning model to its view: the injected constructor passes both to BasePresenter,
 * and the class adds no behavior of its own.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.mvp.model.ILearningModel;
import com.britetro.littlebud.mvp.view.ILearningView;

import javax.inject.Inject;

public class LearningPresenter extends BasePresenter<ILearningModel,ILearningView> {
    @Inject
    public LearningPresenter(ILearningModel model, ILearningView rootView) {
        super(model, rootView);
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

}

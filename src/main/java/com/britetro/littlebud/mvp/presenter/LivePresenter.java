/*
 * Connects the live model to its view through the injected constructor, passing both to
 * BasePresenter with no added behavior.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.mvp.model.ILiveModel;
import com.britetro.littlebud.mvp.view.ILiveView;

import javax.inject.Inject;

public class LivePresenter extends BasePresenter<ILiveModel,ILiveView> {
    @Inject
    public LivePresenter(ILiveModel model,ILiveView view) {
        super(model,view);
    }

    @Override
    public boolean useEventBus() {
        return false;
    }
}

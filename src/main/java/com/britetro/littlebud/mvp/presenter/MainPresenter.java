/*
 * Presenter pairing IMainModel with IMainView. Both are injected through the constructor and
 * handed to BasePresenter.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.mvp.model.IMainModel;
import com.britetro.littlebud.mvp.view.IMainView;

import javax.inject.Inject;

public class MainPresenter extends BasePresenter<IMainModel, IMainView> {

    @Inject
    public MainPresenter(IMainModel model, IMainView rootView) {
        super(model, rootView);
    }

    /**
     * Returns false to opt out of the event bus.
     */
    @Override
    public boolean useEventBus() {
        return false;
    }
}

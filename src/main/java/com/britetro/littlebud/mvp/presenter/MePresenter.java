/*
 * Connects the "me" model to its view through the injected constructor, adding no logic beyond
 * BasePresenter.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.mvp.model.IMeModel;
import com.britetro.littlebud.mvp.view.IMeView;

import javax.inject.Inject;

public class MePresenter extends BasePresenter<IMeModel,IMeView> {
    @Inject
    public MePresenter(IMeModel model, IMeView rootView) {
        super(model, rootView);
    }

    @Override
    public boolean useEventBus() {
        return false;
    }
}

/*
 * Gives BasePresenter an IHelpModel and IHelpView, with Dagger building it via @Inject.
 * useEventBus always returns false.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.mvp.model.IHelpModel;
import com.britetro.littlebud.mvp.view.IHelpView;

import javax.inject.Inject;

public class HelpPresenter extends BasePresenter<IHelpModel, IHelpView> {
    @Inject
    public HelpPresenter(IHelpModel mModel, IHelpView mView) {
        super(mModel, mView);
    }

    @Override
    public boolean useEventBus() {
        return false;
    }
}

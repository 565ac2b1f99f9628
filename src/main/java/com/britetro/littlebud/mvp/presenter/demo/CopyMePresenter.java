/*
 * Presenter that joins an ICopyMeModel and an ICopyMeView through constructor injection and passes
 * both to BasePresenter.
 */
package com.britetro.littlebud.mvp.presenter.demo;

import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.mvp.model.demo.ICopyMeModel;
import com.britetro.littlebud.mvp.view.demo.ICopyMeView;

import javax.inject.Inject;

public class CopyMePresenter extends BasePresenter<ICopyMeModel, ICopyMeView> {
    @Inject
    public CopyMePresenter(ICopyMeModel iCopyMeModel, ICopyMeView iCopyMeView) {
        super(iCopyMeModel, iCopyMeView);
    }

    @Override
    public boolean useEventBus() {
        // Returns false from the useEventBus hook, so this presenter declares no event bus use.
        return false;
    }
}

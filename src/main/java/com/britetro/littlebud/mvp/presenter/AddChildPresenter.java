/*
 * Links an IAddChildModel to an IAddChildView through BasePresenter and returns false from
 * useEventBus; it adds no other behaviour.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.mvp.model.IAddChildModel;
import com.britetro.littlebud.mvp.view.IAddChildView;

import javax.inject.Inject;


public class AddChildPresenter extends BasePresenter<IAddChildModel, IAddChildView> {

    @Inject
    public AddChildPresenter(IAddChildModel iLoginModelImp, IAddChildView iVerificationView) {
        super(iLoginModelImp, iVerificationView);
    }

    @Override
    public boolean useEventBus() {
        return false;
    }
}

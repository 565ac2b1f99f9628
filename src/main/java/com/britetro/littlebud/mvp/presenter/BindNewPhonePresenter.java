/*
 * Links an IBindNewPhoneModel to an IBindNewPhoneView through BasePresenter and returns false from
 * useEventBus, with no further behaviour.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.mvp.model.IBindNewPhoneModel;
import com.britetro.littlebud.mvp.view.IBindNewPhoneView;

import javax.inject.Inject;


public class BindNewPhonePresenter extends BasePresenter<IBindNewPhoneModel, IBindNewPhoneView> {

    @Inject
    public BindNewPhonePresenter(IBindNewPhoneModel iLoginModelImp, IBindNewPhoneView iVerificationView) {
        super(iLoginModelImp, iVerificationView);
    }

    @Override
    public boolean useEventBus() {
        return false;
    }
}

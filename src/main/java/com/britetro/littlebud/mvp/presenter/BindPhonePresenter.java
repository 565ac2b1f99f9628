/*
 * Links an IBindPhoneModel to an IBindPhoneView through BasePresenter and returns false from
 * useEventBus; it has no other behaviour.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.mvp.model.IBindPhoneModel;
import com.britetro.littlebud.mvp.view.IBindPhoneView;

import javax.inject.Inject;


public class BindPhonePresenter extends BasePresenter<IBindPhoneModel, IBindPhoneView> {

    @Inject
    public BindPhonePresenter(IBindPhoneModel iLoginModelImp, IBindPhoneView iVerificationView) {
        super(iLoginModelImp, iVerificationView);
    }

    @Override
    public boolean useEventBus() {
        return false;
    }
}

/*
 * Connects the payment model to its view through the injected constructor and BasePresenter, with
 * no added behavior.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.mvp.model.IPayModel;
import com.britetro.littlebud.mvp.view.IPayView;

import javax.inject.Inject;

public class PayPresenter extends BasePresenter<IPayModel, IPayView> {
    @Inject
    public PayPresenter(IPayModel model, IPayView rootView) {
        super(model, rootView);
    }

    @Override
    public boolean useEventBus() {
        return false;
    }
}

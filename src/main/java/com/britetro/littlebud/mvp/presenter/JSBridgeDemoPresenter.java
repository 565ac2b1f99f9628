/*
 * Binds an IJSBridgeDemoModel and an IJSBridgeDemoView to BasePresenter through an injectable
 * constructor and answers false to useEventBus. It holds no logic beyond that.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.mvp.model.IJSBridgeDemoModel;
import com.britetro.littlebud.mvp.view.IJSBridgeDemoView;

import javax.inject.Inject;

public class JSBridgeDemoPresenter extends BasePresenter<IJSBridgeDemoModel, IJSBridgeDemoView> {

    @Inject
    public JSBridgeDemoPresenter(IJSBridgeDemoModel model, IJSBridgeDemoView rootView) {
        super(model, rootView);
    }

    @Override
    public boolean useEventBus() {
        return false;
    }
}

/*
 * Binds an IInputVCodeModel and an IInputVCodeView to BasePresenter through an injectable
 * constructor and answers false to useEventBus. It adds no logic of its own.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.mvp.model.IInputVCodeModel;
import com.britetro.littlebud.mvp.view.IInputVCodeView;

import javax.inject.Inject;

public class InputVCodePresenter extends BasePresenter<IInputVCodeModel, IInputVCodeView> {

    @Inject
    public InputVCodePresenter(IInputVCodeModel model, IInputVCodeView rootView) {
        super(model, rootView);
    }

    @Override
    public boolean useEventBus() {
        return false;
    }
}

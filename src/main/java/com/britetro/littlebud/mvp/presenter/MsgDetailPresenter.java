/*
 * Connects the message-detail model and view by handing both injected dependencies to
 * BasePresenter; the class adds no further behavior.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.mvp.model.IMsgDetailModel;
import com.britetro.littlebud.mvp.view.IMsgDetailView;

import javax.inject.Inject;

public class MsgDetailPresenter extends BasePresenter<IMsgDetailModel,IMsgDetailView> {
    @Inject
    public MsgDetailPresenter(IMsgDetailModel model, IMsgDetailView rootView) {
        super(model, rootView);
    }

    @Override
    public boolean useEventBus() {
        return false;
    }
}

/*
 * Presenter that ties an IScanQRModel to an IScanQRView via BasePresenter, with no logic beyond
 * that pairing.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.mvp.model.IScanQRModel;
import com.britetro.littlebud.mvp.view.IScanQRView;

import javax.inject.Inject;

public class ScanQRPresenter extends BasePresenter<IScanQRModel, IScanQRView> {

    @Inject
    public ScanQRPresenter(IScanQRModel iScanQRModel, IScanQRView iScanQRView) {
        super(iScanQRModel, iScanQRView);
    }

    /**
     * Returns false on every call to the base class's event-bus hook.
     */
    @Override
    public boolean useEventBus() {
        return false;
    }
}

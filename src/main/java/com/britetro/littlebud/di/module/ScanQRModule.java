/*
 * Dagger module binding the ScanQR view and model. provideScanQRView returns the IScanQRView
 * passed to the constructor, and provideScanQRModel exposes the injected ScanQRModelImp as
 * IScanQRModel, both under PerActivity scope.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.mvp.model.IScanQRModel;
import com.britetro.littlebud.mvp.model.ScanQRModelImp;
import com.britetro.littlebud.mvp.view.IScanQRView;

import dagger.Provides;

@dagger.Module
public class ScanQRModule {
    private IScanQRView view;
    public ScanQRModule(IScanQRView view) {
        this.view = view;
    }
    @PerActivity
    @Provides
    IScanQRView provideScanQRView() {
        return view;
    }

    @PerActivity
    @Provides
    IScanQRModel provideScanQRModel(ScanQRModelImp modeImp) {
        return modeImp;
    }
}

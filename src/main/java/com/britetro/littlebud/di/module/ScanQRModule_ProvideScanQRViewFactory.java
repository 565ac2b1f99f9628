/*
 * Adapts ScanQRModule.provideScanQRView to a Dagger Factory. get() returns the view held by the
 * module and throws a NullPointerException if it is null. create() wraps a module, and the static
 * proxy returns the view without the check.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.view.IScanQRView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScanQRModule_ProvideScanQRViewFactory implements Factory<IScanQRView> {
    private final ScanQRModule module;

    public ScanQRModule_ProvideScanQRViewFactory(ScanQRModule module) {
        this.module = module;
    }

    @Override
    public IScanQRView get() { 
        // Nothing is cached here; repeated calls return whatever the module's field holds.
        return Preconditions.checkNotNull(
            module.provideScanQRView(), 
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IScanQRView> create(ScanQRModule module) {
        return new ScanQRModule_ProvideScanQRViewFactory(module);
    }

    /** Proxies {@link ScanQRModule#provideScanQRView()}. */
    public static IScanQRView proxyProvideScanQRView(ScanQRModule instance) {
        return instance.provideScanQRView();
    }
}

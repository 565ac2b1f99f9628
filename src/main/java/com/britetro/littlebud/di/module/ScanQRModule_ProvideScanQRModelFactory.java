/*
 * Adapts ScanQRModule.provideScanQRModel to a Dagger Factory. Each get() asks modelProvider for a
 * ScanQRModelImp, runs it through the module, and throws if the module returns null. create()
 * constructs the factory. The static proxy takes the implementation as an argument and calls the
 * module without the Provider or the null check.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.model.IScanQRModel;
import com.britetro.littlebud.mvp.model.ScanQRModelImp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScanQRModule_ProvideScanQRModelFactory implements Factory<IScanQRModel> {
    private final ScanQRModule module;
    private final Provider<ScanQRModelImp> modelProvider;

    public ScanQRModule_ProvideScanQRModelFactory(ScanQRModule module, Provider<ScanQRModelImp> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public IScanQRModel get() { 
        // The Provider is consulted before the module, so any failure while building
        // ScanQRModelImp surfaces here rather than inside the module.
        return Preconditions.checkNotNull(
            module.provideScanQRModel(modelProvider.get()), 
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IScanQRModel> create(ScanQRModule module, Provider<ScanQRModelImp> modelProvider) {
        return new ScanQRModule_ProvideScanQRModelFactory(module, modelProvider);
    }

    /** Proxies {@link ScanQRModule#provideScanQRModel(ScanQRModelImp)}. */
    public static IScanQRModel proxyProvideScanQRModel(ScanQRModule instance, ScanQRModelImp modeImp) {
        return instance.provideScanQRModel(modeImp);
    }
}

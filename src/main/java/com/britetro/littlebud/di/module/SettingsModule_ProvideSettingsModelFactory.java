/*
 * Adapts SettingsModule.provideSettingsModel to a Dagger Factory. get() draws a SettingsModelImp
 * from modelProvider, passes it to the module, and throws with the fixed message if the result is
 * null. create() builds the factory, while the static proxy calls the module with a given
 * implementation and no null check.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.model.ISettingsModel;
import com.britetro.littlebud.mvp.model.SettingsModelImp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_ProvideSettingsModelFactory implements Factory<ISettingsModel> {
    private final SettingsModule module;
    private final Provider<SettingsModelImp> modelProvider;

    public SettingsModule_ProvideSettingsModelFactory(SettingsModule module, Provider<SettingsModelImp> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public ISettingsModel get() { 
        // Both the Provider lookup and the module call happen anew on each get(); any sharing of
        // instances comes from the Provider or the component's scope, not from this factory.
        return Preconditions.checkNotNull(
            module.provideSettingsModel(modelProvider.get()), 
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ISettingsModel> create(SettingsModule module, Provider<SettingsModelImp> modelProvider) {
        return new SettingsModule_ProvideSettingsModelFactory(module, modelProvider);
    }

    /** Proxies {@link SettingsModule#provideSettingsModel(SettingsModelImp)}. */
    public static ISettingsModel proxyProvideSettingsModel(SettingsModule instance, SettingsModelImp modeImp) {
        return instance.provideSettingsModel(modeImp);
    }
}

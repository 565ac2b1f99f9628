/*
 * Adapts SpeechEvaluatorModule.provideSpeechEvaluatorModel to a Dagger Factory. get() asks
 * modelProvider for a SpeechEvaluatorModelImp, passes it to the module, and throws a
 * NullPointerException with the fixed message if the module returns null. create() is the static
 * constructor. The proxy takes the implementation directly, bypassing both the Provider and the
 * null check.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.model.ISpeechEvaluatorModel;
import com.britetro.littlebud.mvp.model.SpeechEvaluatorModelImp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SpeechEvaluatorModule_ProvideSpeechEvaluatorModelFactory implements Factory<ISpeechEvaluatorModel> {
    private final SpeechEvaluatorModule module;
    /**
     * Consulted on every get(); this factory keeps no instance of its own.
     */
    private final Provider<SpeechEvaluatorModelImp> modelProvider;

    public SpeechEvaluatorModule_ProvideSpeechEvaluatorModelFactory(SpeechEvaluatorModule module, Provider<SpeechEvaluatorModelImp> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public ISpeechEvaluatorModel get() { 
        // Order matters: the implementation must exist before the module can return it, so the
        // Provider is called first.
        return Preconditions.checkNotNull(
            module.provideSpeechEvaluatorModel(modelProvider.get()), 
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ISpeechEvaluatorModel> create(SpeechEvaluatorModule module, Provider<SpeechEvaluatorModelImp> modelProvider) {
        return new SpeechEvaluatorModule_ProvideSpeechEvaluatorModelFactory(module, modelProvider);
    }

    /** Proxies {@link SpeechEvaluatorModule#provideSpeechEvaluatorModel(SpeechEvaluatorModelImp)}. */
    public static ISpeechEvaluatorModel proxyProvideSpeechEvaluatorModel(SpeechEvaluatorModule instance, SpeechEvaluatorModelImp modeImp) {
        return instance.provideSpeechEvaluatorModel(modeImp);
    }
}

/*
 * Adapts SpeechEvaluatorModule.provideSpeechEvaluatorView to a Dagger Factory. get() returns the
 * module's stored view, throwing a NullPointerException if it is null. create() wraps a module,
 * and the static proxy returns the view without checking it.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.view.ISpeechEvaluatorView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SpeechEvaluatorModule_ProvideSpeechEvaluatorViewFactory implements Factory<ISpeechEvaluatorView> {
    private final SpeechEvaluatorModule module;

    public SpeechEvaluatorModule_ProvideSpeechEvaluatorViewFactory(SpeechEvaluatorModule module) {
        this.module = module;
    }

    @Override
    public ISpeechEvaluatorView get() { 
        // A null view passed to the module constructor is only detected here, on the first
        // request.
        return Preconditions.checkNotNull(
            module.provideSpeechEvaluatorView(), 
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ISpeechEvaluatorView> create(SpeechEvaluatorModule module) {
        return new SpeechEvaluatorModule_ProvideSpeechEvaluatorViewFactory(module);
    }

    /** Proxies {@link SpeechEvaluatorModule#provideSpeechEvaluatorView()}. */
    public static ISpeechEvaluatorView proxyProvideSpeechEvaluatorView(SpeechEvaluatorModule instance) {
        return instance.provideSpeechEvaluatorView();
    }
}

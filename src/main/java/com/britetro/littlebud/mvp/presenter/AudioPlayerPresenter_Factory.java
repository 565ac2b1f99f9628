/*
 * Creates AudioPlayerPresenter objects for Dagger. get() first obtains a model and a view from the
 * stored providers and passes them to the constructor. It then lets the members injector fill any
 * injected members on that instance before returning it. create offers a static route to an
 * equivalent factory.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.mvp.model.IAudioPlayerModel;
import com.britetro.littlebud.mvp.view.IAudioPlayerView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AudioPlayerPresenter_Factory implements Factory<AudioPlayerPresenter> {
    /**
     * Applied to every presenter this factory builds, after construction rather than before.
     */
    private final MembersInjector<AudioPlayerPresenter> audioPlayerPresenterMembersInjector;

    private final Provider<IAudioPlayerModel> modelProvider;

    private final Provider<IAudioPlayerView> viewProvider;

    public AudioPlayerPresenter_Factory(
            MembersInjector<AudioPlayerPresenter> audioPlayerPresenterMembersInjector,
            Provider<IAudioPlayerModel> modelProvider,
            Provider<IAudioPlayerView> viewProvider) {
        this.audioPlayerPresenterMembersInjector = audioPlayerPresenterMembersInjector;
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
    }

    @Override
    public AudioPlayerPresenter get() {
        // Provider order is model then view, matching the presenter constructor's parameter order;
        // a new presenter results on every call.
        return MembersInjectors.injectMembers(
                audioPlayerPresenterMembersInjector,
                new AudioPlayerPresenter(modelProvider.get(), viewProvider.get()));
    }

    public static Factory<AudioPlayerPresenter> create(
            MembersInjector<AudioPlayerPresenter> audioPlayerPresenterMembersInjector,
            Provider<IAudioPlayerModel> modelProvider,
            Provider<IAudioPlayerView> viewProvider) {
        return new AudioPlayerPresenter_Factory(
                audioPlayerPresenterMembersInjector, modelProvider, viewProvider);
    }
}

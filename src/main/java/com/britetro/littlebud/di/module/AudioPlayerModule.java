/*
 * Per-activity Dagger module for the audio player screen. It returns the view instance supplied at
 * construction, and it exposes the injected AudioPlayerModelImp through the IAudioPlayerModel
 * interface.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.mvp.model.AudioPlayerModelImp;
import com.britetro.littlebud.mvp.model.IAudioPlayerModel;
import com.britetro.littlebud.mvp.view.IAudioPlayerView;

import dagger.Module;
import dagger.Provides;

@Module
public class AudioPlayerModule {
    private IAudioPlayerView view;
    public AudioPlayerModule(IAudioPlayerView view){
        this.view = view;
    }
    @PerActivity
    @Provides
    IAudioPlayerView provideAudioPlayerView(){
        return view;
    }
    @PerActivity
    @Provides
    IAudioPlayerModel provideAudioPlayerModel(AudioPlayerModelImp model){
        return model;
    }
}

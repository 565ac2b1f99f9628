/*
 * Declares the per-activity Dagger component for AudioPlayerActivity, resting on AppComponent with
 * AudioPlayerModule and AppModule; inject fills that activity's injected fields.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.AudioPlayerModule;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.ui.AudioPlayerActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = AppComponent.class, modules = {AudioPlayerModule.class, AppModule.class})
public interface AudioPlayerComponent {
    void inject(AudioPlayerActivity activity);
}

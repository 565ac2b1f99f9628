/*
 * Injects VideoPlayerActivity from VideoPlayerModule, AppModule and the objects AppComponent
 * exposes; it is scoped @PerActivity, so each scoped binding is made once per component instance.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.VideoPlayerModule;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.ui.VideoPlayerActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = AppComponent.class, modules = {VideoPlayerModule.class, AppModule.class})
public interface VideoPlayerComponent {
    void inject(VideoPlayerActivity activity);
}

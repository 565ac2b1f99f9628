/*
 * Dagger component for VideoPlayerWebActivity: it joins VideoPlayerWebModule and AppModule with
 * AppComponent's app-wide objects, and inject fills the activity's @Inject fields, with
 * @PerActivity bindings kept once per component.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.VideoPlayerWebModule;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.ui.VideoPlayerWebActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = AppComponent.class, modules = {VideoPlayerWebModule.class, AppModule.class})
public interface VideoPlayerWebComponent {
    void inject(VideoPlayerWebActivity activity);
}

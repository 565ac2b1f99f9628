/*
 * Dagger component that injects LiveActivity: @PerActivity bindings from LiveModule are kept once
 * per component instance, and an AppComponent must be supplied for app-wide objects.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.LiveModule;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.ui.LiveActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = AppComponent.class, modules = {LiveModule.class, AppModule.class})
public interface LiveComponent {
    void inject(LiveActivity activity);
}

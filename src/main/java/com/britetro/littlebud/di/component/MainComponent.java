/*
 * Injects MainActivity from MainModule, AppModule and the objects AppComponent exposes; because it
 * is scoped @PerActivity, its scoped bindings are created once per component instance.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.MainModule;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.ui.MainActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = AppComponent.class, modules = {MainModule.class, AppModule.class})
public interface MainComponent {
    void inject(MainActivity activity);
}

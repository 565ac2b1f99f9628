/*
 * Injects SettingsActivity: SettingsModule and AppModule provide the bindings, AppComponent must
 * be supplied for app-wide objects, and @PerActivity bindings live once per component instance.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.SettingsModule;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.ui.SettingsActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = AppComponent.class, modules = {SettingsModule.class, AppModule.class})
public interface SettingsComponent {
    void inject(SettingsActivity activity);
}

/*
 * Builds LoginActivity's dependencies from LoginModule and AppModule plus what AppComponent
 * exposes; inject fills the activity's @Inject fields, with each @PerActivity binding made once
 * per component.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.LoginModule;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.ui.LoginActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = AppComponent.class, modules = {LoginModule.class, AppModule.class})
public interface LoginComponent {
    void inject(LoginActivity activity);
}

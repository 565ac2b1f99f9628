/*
 * Dagger component for ProfileActivity, scoped @PerActivity: ProfileModule and AppModule supply
 * bindings, AppComponent the app-wide objects, and inject fills the activity's @Inject fields.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.ProfileModule;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.ui.ProfileActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = AppComponent.class, modules = {ProfileModule.class, AppModule.class})
public interface ProfileComponent {
    void inject(ProfileActivity activity);
}

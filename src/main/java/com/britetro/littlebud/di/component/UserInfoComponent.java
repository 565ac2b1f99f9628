/*
 * Builds UserInfoActivity's dependencies from UserInfoModule and AppModule plus the objects
 * AppComponent exposes; because it is scoped @PerActivity, scoped bindings are created once per
 * component instance.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.UserInfoModule;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.ui.UserInfoActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = AppComponent.class, modules = {UserInfoModule.class, AppModule.class})
public interface UserInfoComponent {
    void inject(UserInfoActivity activity);
}

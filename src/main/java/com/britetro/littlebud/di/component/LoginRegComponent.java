/*
 * Dagger component for LoginRegActivity: LoginRegModule and AppModule supply its bindings,
 * AppComponent supplies app-wide ones, and @PerActivity bindings are kept once per instance of
 * this component.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.LoginRegModule;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.ui.LoginRegActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = AppComponent.class, modules = {LoginRegModule.class, AppModule.class})
public interface LoginRegComponent {
    void inject(LoginRegActivity activity);
}

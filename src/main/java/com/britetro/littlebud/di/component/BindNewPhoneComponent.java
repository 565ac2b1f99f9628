/*
 * Declares the per-activity Dagger component for BindNewPhoneActivity, resting on AppComponent
 * with BindNewPhoneModule and AppModule; inject fills the activity's injected fields.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.BindNewPhoneModule;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.ui.BindNewPhoneActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = AppComponent.class, modules = {BindNewPhoneModule.class, AppModule.class})
public interface BindNewPhoneComponent {
    void inject(BindNewPhoneActivity activity);
}

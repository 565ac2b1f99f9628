/*
 * Declares the per-activity Dagger component for ContactUsActivity, resting on AppComponent with
 * ContactUsModule and AppModule; inject fills that activity's injected fields.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.ContactUsModule;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.ui.ContactUsActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = AppComponent.class, modules = {ContactUsModule.class, AppModule.class})
public interface ContactUsComponent {
    void inject(ContactUsActivity activity);
}

/*
 * Declares the per-activity Dagger component for CommonWebActivity, resting on AppComponent with
 * CommonWebModule and AppModule; inject fills the activity's injected fields.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.CommonWebModule;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.ui.CommonWebActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = AppComponent.class, modules = {CommonWebModule.class, AppModule.class})
public interface CommonWebComponent {
    void inject(CommonWebActivity activity);
}

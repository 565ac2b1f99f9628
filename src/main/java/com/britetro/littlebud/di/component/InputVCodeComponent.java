/*
 * Declares the @PerActivity injector for InputVCodeActivity, built from InputVCodeModule and
 * AppModule, and requiring an AppComponent dependency before inject can fill the activity's
 * fields.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.InputVCodeModule;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.ui.InputVCodeActivity;

import dagger.Component;

@PerActivity
@Component(
        dependencies = AppComponent.class,
        modules = {InputVCodeModule.class, AppModule.class}
)
public interface InputVCodeComponent {
    void inject(InputVCodeActivity activity);
}

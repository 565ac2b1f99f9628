/*
 * Declares the @PerActivity injector for HelpActivity; its graph combines HelpModule and
 * AppModule, and an AppComponent must be supplied as the component dependency.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.HelpModule;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.ui.HelpActivity;

import dagger.Component;

@PerActivity
@Component(
        dependencies = AppComponent.class,
        modules = {HelpModule.class, AppModule.class}
)
public interface HelpComponent {
    void inject(HelpActivity activity);
}

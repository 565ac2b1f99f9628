/*
 * Declares the @PerActivity injector for IndexActivity, whose bindings come from IndexModule and
 * AppModule and which depends on an AppComponent that must be supplied.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.IndexModule;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.ui.IndexActivity;

import dagger.Component;

@PerActivity
@Component(
        dependencies = AppComponent.class,
        modules = {IndexModule.class, AppModule.class}
)
public interface IndexComponent {
    void inject(IndexActivity activity);
}

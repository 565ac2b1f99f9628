/*
 * Declares the @PerActivity injector that fills InboxActivity's fields from InboxModule and
 * AppModule, with an AppComponent required as the dependency when it is built.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.InboxModule;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.ui.InboxActivity;

import dagger.Component;

@PerActivity
@Component(
        dependencies = AppComponent.class,
        modules = {InboxModule.class, AppModule.class}
)
public interface InboxComponent {
    void inject(InboxActivity activity);
}

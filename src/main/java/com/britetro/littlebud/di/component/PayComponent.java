/*
 * Injects PayActivity: PayModule and AppModule provide its bindings, AppComponent supplies
 * app-wide objects, and @PerActivity bindings are created once for each component instance.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.PayModule;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.ui.PayActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = AppComponent.class, modules = {PayModule.class, AppModule.class})
public interface PayComponent {
    void inject(PayActivity activity);
}

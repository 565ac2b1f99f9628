/*
 * Declares a per-activity injection graph for JSBridgeDemoActivity that depends on AppComponent
 * and uses JSBridgeDemoModule and AppModule.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.JSBridgeDemoModule;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.ui.JSBridgeDemoActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = AppComponent.class, modules = {JSBridgeDemoModule.class, AppModule.class})
public interface JSBridgeDemoComponent {
    // Fills the activity's injected members from this graph.
    void inject(JSBridgeDemoActivity activity);
}

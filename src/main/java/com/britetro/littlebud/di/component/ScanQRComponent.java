/*
 * Builds ScanQRActivity's dependencies from ScanQRModule and AppModule plus AppComponent's
 * objects; inject fills the activity's @Inject fields, with scoped bindings cached per component.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.ScanQRModule;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.ui.ScanQRActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = AppComponent.class, modules = {ScanQRModule.class, AppModule.class})
public interface ScanQRComponent {
    void inject(ScanQRActivity activity);
}

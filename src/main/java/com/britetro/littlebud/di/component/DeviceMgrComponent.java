/*
 * Declares the @PerActivity injector for DeviceMgrActivity, built from DeviceMgrModule and
 * AppModule, which needs an AppComponent supplied as a dependency before inject can fill the
 * activity's fields.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.DeviceMgrModule;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.ui.DeviceMgrActivity;

import dagger.Component;

@PerActivity
@Component(
        dependencies = AppComponent.class,
        modules = {DeviceMgrModule.class, AppModule.class}
)
public interface DeviceMgrComponent {
    void inject(DeviceMgrActivity activity);
}

/*
 * Declares the @PerActivity injector for HomeFragment, drawing on HomeModule and AppModule, and
 * needing an AppComponent as its dependency before inject can fill the fragment.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.HomeModule;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.ui.fragment.HomeFragment;

import dagger.Component;

@PerActivity
@Component(
        dependencies = AppComponent.class,
        modules = {HomeModule.class, AppModule.class}
)
public interface HomeComponent {
    void inject(HomeFragment fragment);
}

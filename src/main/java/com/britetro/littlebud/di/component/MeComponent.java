/*
 * Injects MeFragment rather than an activity; its MeModule and AppModule bindings are scoped
 * @PerActivity, so each lives once per component instance, and AppComponent supplies app-wide
 * objects.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.MeModule;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.ui.fragment.MeFragment;

import dagger.Component;

@PerActivity
@Component(dependencies = AppComponent.class, modules = {MeModule.class, AppModule.class})
public interface MeComponent {
    void inject(MeFragment fragment);
}

/*
 * Builds MyCourseActivity's dependencies from MyCourseModule and AppModule plus the app-wide
 * objects of AppComponent; @PerActivity bindings are cached once per instance of this component.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.MyCourseModule;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.ui.MyCourseActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = AppComponent.class, modules = {MyCourseModule.class, AppModule.class})
public interface MyCourseComponent {
    void inject(MyCourseActivity activity);
}

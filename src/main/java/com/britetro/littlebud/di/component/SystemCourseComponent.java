/*
 * Injects SystemCourseFragment rather than an activity, from SystemCourseModule, AppModule and
 * AppComponent's app-wide objects; its @PerActivity scope keeps each scoped binding once per
 * component instance.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.SystemCourseModule;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.ui.fragment.SystemCourseFragment;

import dagger.Component;

@PerActivity
@Component(dependencies = AppComponent.class, modules = {SystemCourseModule.class, AppModule.class})
public interface SystemCourseComponent {
    void inject(SystemCourseFragment fragment);
}

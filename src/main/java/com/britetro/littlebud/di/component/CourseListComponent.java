/*
 * Declares the per-activity Dagger component for CourseListActivity, resting on AppComponent with
 * CourseListModule and AppModule; inject fills the activity's injected fields.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.CourseListModule;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.ui.CourseListActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = AppComponent.class, modules = {CourseListModule.class, AppModule.class})
public interface CourseListComponent {
    void inject(CourseListActivity activity);
}

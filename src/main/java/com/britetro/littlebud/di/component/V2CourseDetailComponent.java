/*
 * Dagger component for V2CourseDetailActivity: V2CourseDetailModule and AppModule supply its
 * bindings, AppComponent the app-wide ones, and inject fills the activity's @Inject fields, with
 * scoped bindings cached per component.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.V2CourseDetailModule;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.ui.V2CourseDetailActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = AppComponent.class, modules = {V2CourseDetailModule.class, AppModule.class})
public interface V2CourseDetailComponent {
    void inject(V2CourseDetailActivity activity);
}

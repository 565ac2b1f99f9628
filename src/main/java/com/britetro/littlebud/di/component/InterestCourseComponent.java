/*
 * Declares the @PerActivity injector for InterestCourseFragment; it combines InterestCourseModule
 * with AppModule and depends on an AppComponent, which must be supplied when the component is
 * built.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.InterestCourseModule;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.ui.fragment.InterestCourseFragment;

import dagger.Component;

@PerActivity
@Component(
        dependencies = AppComponent.class,
        modules = {InterestCourseModule.class, AppModule.class}
)
public interface InterestCourseComponent {
    void inject(InterestCourseFragment fragment);
}

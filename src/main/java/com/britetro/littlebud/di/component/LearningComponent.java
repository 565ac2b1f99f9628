/*
 * Declares a per-activity injection graph for LearningActivity, built on AppComponent with
 * LearningModule and AppModule.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.LearningModule;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.ui.LearningActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = AppComponent.class, modules = {LearningModule.class, AppModule.class})
public interface LearningComponent {
    // Injects the activity's members; call it before they are used.
    void inject(LearningActivity activity);
}

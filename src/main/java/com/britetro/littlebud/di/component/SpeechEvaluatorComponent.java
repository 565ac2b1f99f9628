/*
 * Dagger component for SpeechEvaluatorActivity, combining SpeechEvaluatorModule and AppModule with
 * what AppComponent exposes; inject fills the activity's @Inject fields, and @PerActivity bindings
 * are made once per component.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.SpeechEvaluatorModule;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.ui.SpeechEvaluatorActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = AppComponent.class, modules = {SpeechEvaluatorModule.class, AppModule.class})
public interface SpeechEvaluatorComponent {
    void inject(SpeechEvaluatorActivity activity);
}

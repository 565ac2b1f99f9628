/*
 * Declares the per-activity Dagger component for ChapterListActivity, resting on AppComponent with
 * ChapterListModule and AppModule; inject fills the activity's injected fields.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.ChapterListModule;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.ui.ChapterListActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = AppComponent.class, modules = {ChapterListModule.class, AppModule.class})
public interface ChapterListComponent {
    void inject(ChapterListActivity activity);
}

/*
 * Injects ReportActivity from ReportModule, AppModule and what AppComponent exposes; because it is
 * scoped @PerActivity, its scoped bindings are made once per component instance.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.ReportModule;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.ui.ReportActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = AppComponent.class, modules = {ReportModule.class, AppModule.class})
public interface ReportComponent {
    void inject(ReportActivity activity);
}

/*
 * Dagger component for ReportListActivity: it combines ReportListModule and AppModule with
 * AppComponent's app-wide objects, and each @PerActivity binding is kept once per component
 * instance.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.ReportListModule;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.ui.ReportListActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = AppComponent.class, modules = {ReportListModule.class, AppModule.class})
public interface ReportListComponent {
    void inject(ReportListActivity activity);
}

/*
 * Declares a per-activity Dagger component that depends on AppComponent and combines CopyMeModule
 * with AppModule. Its one entry point fills the injected members of a given CopyMeActivity.
 */
package com.britetro.littlebud.di.component.demo;

import com.britetro.littlebud.di.module.demo.CopyMeModule;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.ui.CopyMeActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = {AppComponent.class}, modules = {CopyMeModule.class, AppModule.class})
public interface  CopyMeComponent {

    void inject(CopyMeActivity activity);

}

/*
 * Dagger component for MsgDetailActivity: it joins MsgDetailModule and AppModule with what
 * AppComponent exposes, and inject fills the activity's @Inject fields, with scoped bindings made
 * once per component.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.MsgDetailModule;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.ui.MsgDetailActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = AppComponent.class, modules = {MsgDetailModule.class, AppModule.class})
public interface MsgDetailComponent {
    void inject(MsgDetailActivity activity);
}

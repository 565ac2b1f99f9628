/*
 * Dagger module that injects a caller-built IDeviceMgrView into the graph and binds
 * IDeviceMgrModel to the instance the graph supplies for DeviceMgrModelImp.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.mvp.model.DeviceMgrModelImp;
import com.britetro.littlebud.mvp.model.IDeviceMgrModel;
import com.britetro.littlebud.mvp.view.IDeviceMgrView;

import dagger.Provides;

@dagger.Module
public class DeviceMgrModule {
    private IDeviceMgrView view;
    public DeviceMgrModule(IDeviceMgrView view){
        this.view = view;
    }

    @PerActivity
    @Provides
    IDeviceMgrView provideDeviceMgrView(){
        return this.view;
    }

    /**
     * Both bindings are PerActivity, so a component of that scope reuses its first result.
     */
    @PerActivity
    @Provides
    IDeviceMgrModel provideDeviceMgrModel(DeviceMgrModelImp model){
        return model;
    }
}

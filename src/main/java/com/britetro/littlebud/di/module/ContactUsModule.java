/*
 * Dagger module that injects a caller-built IContactUsView into the graph and binds
 * IContactUsModel to the instance the graph supplies for ContactUsModelImp.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.mvp.model.ContactUsModelImp;
import com.britetro.littlebud.mvp.model.IContactUsModel;
import com.britetro.littlebud.mvp.view.IContactUsView;

import dagger.Provides;

@dagger.Module
public class ContactUsModule {
    /**
     * Only the constructor assigns this field, so provideContactUsView always returns the object
     * the module was built with.
     */
    private IContactUsView view;
    public ContactUsModule(IContactUsView view){
        this.view = view;
    }

    @PerActivity
    @Provides
    IContactUsView provideContactUsView(){
        return this.view;
    }

    @PerActivity
    @Provides
    IContactUsModel provideContactUsModel(ContactUsModelImp model){
        return model;
    }
}

/*
 * Dagger module that binds IInputVCodeView to the instance given to its constructor and
 * IInputVCodeModel to an injected InputVCodeModelImp, which arrives as the parameter
 * indexModelImp; both provider methods are @PerActivity and return their input unchanged.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.mvp.model.IInputVCodeModel;
import com.britetro.littlebud.mvp.model.InputVCodeModelImp;
import com.britetro.littlebud.mvp.view.IInputVCodeView;

import dagger.Provides;

@dagger.Module
public class InputVCodeModule {
    private IInputVCodeView view;

    public InputVCodeModule(IInputVCodeView view) {
        this.view = view;
    }

    @Provides
    @PerActivity
    IInputVCodeView providenputVCodeView() {
        return view;
    }

    @Provides
    @PerActivity
    IInputVCodeModel providenputVCodeModel(InputVCodeModelImp indexModelImp) {
        return indexModelImp;
    }
}

/*
 * Dagger module that binds IInboxView to the instance given to its constructor and IInboxModel to
 * an injected InboxModelImp; providenboxView and providenboxModel are both @PerActivity and return
 * their input unchanged.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.mvp.model.IInboxModel;
import com.britetro.littlebud.mvp.model.InboxModelImp;
import com.britetro.littlebud.mvp.view.IInboxView;

import dagger.Provides;

@dagger.Module
public class InboxModule {
    private IInboxView view;

    public InboxModule(IInboxView view) {
        this.view = view;
    }

    @Provides
    @PerActivity
    IInboxView providenboxView() {
        return view;
    }

    @Provides
    @PerActivity
    IInboxModel providenboxModel(InboxModelImp inboxModelImp) {
        return inboxModelImp;
    }
}

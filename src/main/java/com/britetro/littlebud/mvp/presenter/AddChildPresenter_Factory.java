/*
 * Supplies AddChildPresenter objects to Dagger. On each get() it asks the model and view providers
 * for instances, constructs the presenter with them, and applies the members injector before
 * handing it back. The static create method builds the same factory from the same three arguments.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.mvp.model.IAddChildModel;
import com.britetro.littlebud.mvp.view.IAddChildView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AddChildPresenter_Factory implements Factory<AddChildPresenter> {
    private final MembersInjector<AddChildPresenter> addChildPresenterMembersInjector;

    private final Provider<IAddChildModel> modelProvider;

    private final Provider<IAddChildView> viewProvider;

    /**
     * Only stores its arguments; no provider is called until get(), so building the factory
     * resolves nothing.
     */
    public AddChildPresenter_Factory(
            MembersInjector<AddChildPresenter> addChildPresenterMembersInjector,
            Provider<IAddChildModel> modelProvider,
            Provider<IAddChildView> viewProvider) {
        this.addChildPresenterMembersInjector = addChildPresenterMembersInjector;
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
    }

    @Override
    public AddChildPresenter get() {
        // Each call yields a new presenter, never a cached one, with member injection run after
        // the constructor.
        return MembersInjectors.injectMembers(
                addChildPresenterMembersInjector,
                new AddChildPresenter(modelProvider.get(), viewProvider.get()));
    }

    public static Factory<AddChildPresenter> create(
            MembersInjector<AddChildPresenter> addChildPresenterMembersInjector,
            Provider<IAddChildModel> modelProvider,
            Provider<IAddChildView> viewProvider) {
        return new AddChildPresenter_Factory(
                addChildPresenterMembersInjector, modelProvider, viewProvider);
    }
}

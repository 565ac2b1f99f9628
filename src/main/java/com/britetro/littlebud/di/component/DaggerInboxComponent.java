/*
 * Builds the dependency graph behind InboxActivity and supplies it to the activity on demand.
 * initialize() assembles the chain once: the model implementation, then the module's model and
 * view bindings, then the presenter that takes both, then the activity's members injector. Builder
 * is the only entry point, and it refuses to build until both an InboxModule and an AppComponent
 * are given.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.InboxModule;
import com.britetro.littlebud.di.module.InboxModule_ProvidenboxModelFactory;
import com.britetro.littlebud.di.module.InboxModule_ProvidenboxViewFactory;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.mvp.model.IInboxModel;
import com.britetro.littlebud.mvp.model.InboxModelImp;
import com.britetro.littlebud.mvp.model.InboxModelImp_Factory;
import com.britetro.littlebud.mvp.presenter.InboxPresenter;
import com.britetro.littlebud.mvp.presenter.InboxPresenter_Factory;
import com.britetro.littlebud.mvp.view.IInboxView;
import com.britetro.littlebud.ui.InboxActivity;
import com.britetro.littlebud.ui.InboxActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerInboxComponent implements InboxComponent {
  private Provider<InboxModelImp> inboxModelImpProvider;

  private Provider<IInboxModel> providenboxModelProvider;

  private Provider<IInboxView> providenboxViewProvider;

  private Provider<InboxPresenter> inboxPresenterProvider;

  private MembersInjector<InboxActivity> inboxActivityMembersInjector;

  /**
   * The constructor is private, so every instance has passed the two null checks in
   * Builder.build().
   */
  private DaggerInboxComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.inboxModelImpProvider = InboxModelImp_Factory.create(MembersInjectors.<InboxModelImp>noOp());

    // The module's factory is wrapped in DoubleCheck, so one IInboxModel is made lazily on the
    // first get() and then reused. It needs inboxModelImpProvider, which is why that provider is
    // set up just before.
    this.providenboxModelProvider =
        DoubleCheck.provider(
            InboxModule_ProvidenboxModelFactory.create(
                builder.inboxModule, inboxModelImpProvider));

    this.providenboxViewProvider =
        DoubleCheck.provider(InboxModule_ProvidenboxViewFactory.create(builder.inboxModule));

    // The presenter provider itself is not wrapped, but both of its inputs are, so any presenters
    // it makes hold the same model and view.
    this.inboxPresenterProvider =
        InboxPresenter_Factory.create(
            MembersInjectors.<InboxPresenter>noOp(),
            providenboxModelProvider,
            providenboxViewProvider);

    this.inboxActivityMembersInjector = InboxActivity_MembersInjector.create(inboxPresenterProvider);
  }

  @Override
  public void inject(InboxActivity inboxActivity) {
    // This can be run for many activities, and all of them reach the model and view cached by this
    // one component.
    inboxActivityMembersInjector.injectMembers(inboxActivity);
  }

  public static final class Builder {
    private InboxModule inboxModule;

    private AppComponent appComponent;

    private Builder() {}

    public InboxComponent build() {
      if (inboxModule == null) {
        throw new IllegalStateException(InboxModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerInboxComponent(this);
    }

    public Builder inboxModule(InboxModule inboxModule) {
      // Preconditions.checkNotNull throws NullPointerException on null, so a bad argument fails at
      // this call rather than in build().
      this.inboxModule = Preconditions.checkNotNull(inboxModule);
      return this;
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}

/*
 * Builds the object graph for the contact-us screen. initialize chains javax.inject providers from
 * the supplied ContactUsModule, and inject passes the presenter provider to the activity's members
 * injector. The model and view providers are wrapped in DoubleCheck, so one component instance
 * keeps a single model and view. The presenter provider is not cached. Instances come only from
 * Builder, whose build requires both the module and an AppComponent to be set.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.ContactUsModule;
import com.britetro.littlebud.di.module.ContactUsModule_ProvideContactUsModelFactory;
import com.britetro.littlebud.di.module.ContactUsModule_ProvideContactUsViewFactory;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.mvp.model.ContactUsModelImp;
import com.britetro.littlebud.mvp.model.ContactUsModelImp_Factory;
import com.britetro.littlebud.mvp.model.IContactUsModel;
import com.britetro.littlebud.mvp.presenter.ContactUsPresenter;
import com.britetro.littlebud.mvp.presenter.ContactUsPresenter_Factory;
import com.britetro.littlebud.mvp.view.IContactUsView;
import com.britetro.littlebud.ui.ContactUsActivity;
import com.britetro.littlebud.ui.ContactUsActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerContactUsComponent implements ContactUsComponent {
  private Provider<ContactUsModelImp> contactUsModelImpProvider;

  private Provider<IContactUsModel> provideContactUsModelProvider;

  private Provider<IContactUsView> provideContactUsViewProvider;

  /**
   * Left uncached: each get goes straight to the presenter factory, which receives the shared
   * model and view providers.
   */
  private Provider<ContactUsPresenter> contactUsPresenterProvider;

  private MembersInjector<ContactUsActivity> contactUsActivityMembersInjector;

  /**
   * Only Builder.build calls this, after its null checks, so initialize can read
   * builder.contactUsModule directly.
   */
  private DaggerContactUsComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Must be assigned first, because the model factory below captures this field's current value
    // and would otherwise receive null. The no-op members injector means the factory supplies
    // constructor arguments only and fills no fields afterwards.
    this.contactUsModelImpProvider =
        ContactUsModelImp_Factory.create(MembersInjectors.<ContactUsModelImp>noOp());

    // DoubleCheck keeps the first result, so every later get on this component returns the same
    // IContactUsModel.
    this.provideContactUsModelProvider =
        DoubleCheck.provider(
            ContactUsModule_ProvideContactUsModelFactory.create(
                builder.contactUsModule, contactUsModelImpProvider));

    this.provideContactUsViewProvider =
        DoubleCheck.provider(
            ContactUsModule_ProvideContactUsViewFactory.create(builder.contactUsModule));

    // Built after the model and view providers it takes. It is not wrapped, so a second injection
    // reaches the factory again rather than a cached presenter.
    this.contactUsPresenterProvider =
        ContactUsPresenter_Factory.create(
            MembersInjectors.<ContactUsPresenter>noOp(),
            provideContactUsModelProvider,
            provideContactUsViewProvider);

    // Assigned last because it needs the presenter provider to exist already.
    this.contactUsActivityMembersInjector =
        ContactUsActivity_MembersInjector.create(contactUsPresenterProvider);
  }

  @Override
  public void inject(ContactUsActivity activity) {
    // Each call pulls from contactUsPresenterProvider; the model and view behind it stay the same
    // across calls on this component.
    contactUsActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ContactUsModule contactUsModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * The module is checked before the AppComponent, so with neither set the message names
     * ContactUsModule, and with only the module set it names AppComponent.
     */
    public ContactUsComponent build() {
      if (contactUsModule == null) {
        throw new IllegalStateException(ContactUsModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerContactUsComponent(this);
    }

    public Builder contactUsModule(ContactUsModule contactUsModule) {
      // checkNotNull throws NullPointerException on null, so a bad argument fails here rather than
      // in build. Calling this again replaces the earlier module.
      this.contactUsModule = Preconditions.checkNotNull(contactUsModule);
      return this;
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      // Throws on null even though the argument is then discarded.
      Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}

/*
 * Supplies an InterestCourseFragment with its presenter and the graph behind it. The builder
 * requires an InterestCourseModule and an AppComponent. build() rejects a missing one with
 * IllegalStateException and otherwise hands itself to the private constructor. initialize() then
 * links an InterestCourseModelImp source to the module's model binding, pairs it with the module's
 * view binding, feeds both into the presenter factory, and gives that provider to the fragment's
 * members injector.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.InterestCourseModule;
import com.britetro.littlebud.di.module.InterestCourseModule_ProvidenterestCourseModelFactory;
import com.britetro.littlebud.di.module.InterestCourseModule_ProvidenterestCourseViewFactory;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.mvp.model.IInterestCourseModel;
import com.britetro.littlebud.mvp.model.InterestCourseModelImp;
import com.britetro.littlebud.mvp.model.InterestCourseModelImp_Factory;
import com.britetro.littlebud.mvp.presenter.InterestCoursePresenter;
import com.britetro.littlebud.mvp.presenter.InterestCoursePresenter_Factory;
import com.britetro.littlebud.mvp.view.IInterestCourseView;
import com.britetro.littlebud.ui.fragment.InterestCourseFragment;
import com.britetro.littlebud.ui.fragment.InterestCourseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerInterestCourseComponent implements InterestCourseComponent {
  private Provider<InterestCourseModelImp> interestCourseModelImpProvider;

  private Provider<IInterestCourseModel> providenterestCourseModelProvider;

  private Provider<IInterestCourseView> providenterestCourseViewProvider;

  private Provider<InterestCoursePresenter> interestCoursePresenterProvider;

  /**
   * This is the sole dependency used by inject(). It sits at the end of the provider chain and is
   * assigned last.
   */
  private MembersInjector<InterestCourseFragment> interestCourseFragmentMembersInjector;

  private DaggerInterestCourseComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // This is needed before the model binding on the next statement, which receives it as an
    // argument.
    this.interestCourseModelImpProvider = InterestCourseModelImp_Factory.create(MembersInjectors.<InterestCourseModelImp>noOp());

    // It is cached through DoubleCheck, so however many presenters are made, this component yields
    // one IInterestCourseModel.
    this.providenterestCourseModelProvider =
        DoubleCheck.provider(InterestCourseModule_ProvidenterestCourseModelFactory.create(builder.interestCourseModule, interestCourseModelImpProvider));

    this.providenterestCourseViewProvider =
        DoubleCheck.provider(InterestCourseModule_ProvidenterestCourseViewFactory.create(builder.interestCourseModule));

    // This provider has no DoubleCheck. Its model and view inputs are the cached providers above,
    // which is why they are assigned before it.
    this.interestCoursePresenterProvider =
        InterestCoursePresenter_Factory.create(
                MembersInjectors.<InterestCoursePresenter>noOp(),
            providenterestCourseModelProvider,
            providenterestCourseViewProvider);

    this.interestCourseFragmentMembersInjector = InterestCourseFragment_MembersInjector.create(interestCoursePresenterProvider);
  }

  @Override
  public void inject(InterestCourseFragment interestCourseFragment) {
    interestCourseFragmentMembersInjector.injectMembers(interestCourseFragment);
  }

  public static final class Builder {
    private InterestCourseModule interestCourseModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * For example, a builder given only interestCourseModule(m) fails with AppComponent's
     * canonical name plus " must be set". Once both are set, each call returns a fresh component
     * with its own cache.
     */
    public InterestCourseComponent build() {
      if (interestCourseModule == null) {
        throw new IllegalStateException(InterestCourseModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerInterestCourseComponent(this);
    }

    public Builder interestCourseModule(InterestCourseModule interestCourseModule) {
      // checkNotNull throws NullPointerException for null, so the null check in build() only
      // catches a setter that was never called.
      this.interestCourseModule = Preconditions.checkNotNull(interestCourseModule);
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

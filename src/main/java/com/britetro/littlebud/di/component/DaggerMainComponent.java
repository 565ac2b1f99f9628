/*
 * Wires the main screen. MainModelImp_Factory feeds the module's model provider, the module also
 * provides the view, and MainPresenter_Factory combines the two into the presenter that the
 * members injector sets on MainActivity. The whole chain is built once in the constructor, so only
 * instances from Builder.build can inject. The model and view are cached for the component's
 * lifetime; presenters are not.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.MainModule;
import com.britetro.littlebud.di.module.MainModule_ProvideMainModelFactory;
import com.britetro.littlebud.di.module.MainModule_ProvideMainViewFactory;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.mvp.model.IMainModel;
import com.britetro.littlebud.mvp.model.MainModelImp;
import com.britetro.littlebud.mvp.model.MainModelImp_Factory;
import com.britetro.littlebud.mvp.presenter.MainPresenter;
import com.britetro.littlebud.mvp.presenter.MainPresenter_Factory;
import com.britetro.littlebud.mvp.view.IMainView;
import com.britetro.littlebud.ui.MainActivity;
import com.britetro.littlebud.ui.MainActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMainComponent implements MainComponent {
  private Provider<MainModelImp> mainModelImpProvider;

  private Provider<IMainModel> provideMainModelProvider;

  private Provider<IMainView> provideMainViewProvider;

  private Provider<MainPresenter> mainPresenterProvider;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  /**
   * Only Builder.build calls this, once mainModule and appComponent are both present.
   */
  private DaggerMainComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.mainModelImpProvider =
        MainModelImp_Factory.create(MembersInjectors.<MainModelImp>noOp());

    // DoubleCheck keeps the first model, so the module's method runs once per component even when
    // many presenters are built.
    this.provideMainModelProvider =
        DoubleCheck.provider(
            MainModule_ProvideMainModelFactory.create(
                builder.mainModule, mainModelImpProvider));

    // The view is cached the same way, so every presenter from this component talks to one view.
    this.provideMainViewProvider =
        DoubleCheck.provider(
            MainModule_ProvideMainViewFactory.create(builder.mainModule));

    // Not cached; each request goes back to the factory with the shared model and view.
    this.mainPresenterProvider =
        MainPresenter_Factory.create(
            MembersInjectors.<MainPresenter>noOp(),
            provideMainModelProvider,
            provideMainViewProvider);

    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(mainPresenterProvider);
  }

  @Override
  public void inject(MainActivity activity) {
    // Must run before MainActivity uses what it injects.
    mainActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private MainModule mainModule;

    private AppComponent appComponent;

    private Builder() {}

    public MainComponent build() {
      // Throws IllegalStateException naming the missing type; mainModule is checked before
      // appComponent.
      if (mainModule == null) {
        throw new IllegalStateException(
            MainModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainComponent(this);
    }

    public Builder mainModule(MainModule mainModule) {
      // A null argument throws at once through checkNotNull instead of failing later in build.
      this.mainModule = Preconditions.checkNotNull(mainModule);
      return this;
    }

    /** @deprecated component modules shouldn't be instantiated. */
    @Deprecated
    @SuppressWarnings({"unchecked", "unused"})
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

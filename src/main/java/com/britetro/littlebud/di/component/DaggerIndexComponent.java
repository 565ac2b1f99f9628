/*
 * Provides the index screen's dependencies and injects them into an IndexActivity. A caller chains
 * builder(), indexModule(...), appComponent(...) and build(), and build() refuses any missing
 * input. The constructor then wires an IndexModelImp source, cached model and view bindings from
 * the module, a presenter made from those two, and the activity's members injector. inject() hands
 * the activity to that injector.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.IndexModule;
import com.britetro.littlebud.di.module.IndexModule_ProvidendexModelFactory;
import com.britetro.littlebud.di.module.IndexModule_ProvidendexViewFactory;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.mvp.model.IIndexModel;
import com.britetro.littlebud.mvp.model.IndexModelImp;
import com.britetro.littlebud.mvp.model.IndexModelImp_Factory;
import com.britetro.littlebud.mvp.presenter.IndexPresenter;
import com.britetro.littlebud.mvp.presenter.IndexPresenter_Factory;
import com.britetro.littlebud.mvp.view.IIndexView;
import com.britetro.littlebud.ui.IndexActivity;
import com.britetro.littlebud.ui.IndexActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerIndexComponent implements IndexComponent {
  private Provider<IndexModelImp> indexModelImpProvider;

  private Provider<IIndexModel> providendexModelProvider;

  private Provider<IIndexView> providendexViewProvider;

  private Provider<IndexPresenter> indexPresenterProvider;

  private MembersInjector<IndexActivity> indexActivityMembersInjector;

  private DaggerIndexComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // This is set up first because the model binding below takes it as input. It receives the
    // no-op members injector.
    this.indexModelImpProvider = IndexModelImp_Factory.create(MembersInjectors.<IndexModelImp>noOp());

    this.providendexModelProvider =
        DoubleCheck.provider(
            IndexModule_ProvidendexModelFactory.create(builder.indexModule, indexModelImpProvider));

    // The view binding uses only the module, not the model, and DoubleCheck caches it so this
    // component hands out one IIndexView.
    this.providendexViewProvider =
        DoubleCheck.provider(IndexModule_ProvidendexViewFactory.create(builder.indexModule));

    // Order matters here: both providers this reads must already be assigned, or the factory would
    // capture null.
    this.indexPresenterProvider =
        IndexPresenter_Factory.create(
            MembersInjectors.<IndexPresenter>noOp(),
            providendexModelProvider,
            providendexViewProvider);

    this.indexActivityMembersInjector = IndexActivity_MembersInjector.create(indexPresenterProvider);
  }

  @Override
  public void inject(IndexActivity indexActivity) {
    indexActivityMembersInjector.injectMembers(indexActivity);
  }

  public static final class Builder {
    private IndexModule indexModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * For example, builder().indexModule(m).build() without appComponent passes the first check
     * and throws IllegalStateException at the second, naming AppComponent's canonical class name.
     */
    public IndexComponent build() {
      if (indexModule == null) {
        throw new IllegalStateException(IndexModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerIndexComponent(this);
    }

    public Builder indexModule(IndexModule indexModule) {
      this.indexModule = Preconditions.checkNotNull(indexModule);
      return this;
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      // Like the other setters, this rejects null, but it keeps nothing, so build() still needs a
      // separate appComponent(...) call.
      Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}

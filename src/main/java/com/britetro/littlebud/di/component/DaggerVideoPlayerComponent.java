/*
 * Prepares injection for VideoPlayerActivity: a builder holds a VideoPlayerModule and an
 * AppComponent, build() checks that both were given, and initialize wires model, view and
 * presenter providers in dependency order. inject then passes the activity to a members injector
 * that fills it from the presenter provider, whose model and view come cached from this component.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.VideoPlayerModule;
import com.britetro.littlebud.di.module.VideoPlayerModule_ProvideVideoPlayerModelFactory;
import com.britetro.littlebud.di.module.VideoPlayerModule_ProvideVideoPlayerViewFactory;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.mvp.model.IVideoPlayerModel;
import com.britetro.littlebud.mvp.model.VideoPlayerModelImp;
import com.britetro.littlebud.mvp.model.VideoPlayerModelImp_Factory;
import com.britetro.littlebud.mvp.presenter.VideoPlayerPresenter;
import com.britetro.littlebud.mvp.presenter.VideoPlayerPresenter_Factory;
import com.britetro.littlebud.mvp.view.IVideoPlayerView;
import com.britetro.littlebud.ui.VideoPlayerActivity;
import com.britetro.littlebud.ui.VideoPlayerActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerVideoPlayerComponent implements VideoPlayerComponent {
  private Provider<VideoPlayerModelImp> videoPlayerModelImpProvider;
  private Provider<IVideoPlayerModel> provideVideoPlayerModelProvider;
  private Provider<IVideoPlayerView> provideVideoPlayerViewProvider;
  private Provider<VideoPlayerPresenter> videoPlayerPresenterProvider;
  private MembersInjector<VideoPlayerActivity> videoPlayerActivityMembersInjector;

  private DaggerVideoPlayerComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Factories capture the providers they are given at create time, so each provider must be
   * assigned before any factory that takes it; otherwise that factory would keep null.
   */
  private void initialize(final Builder builder) {

    this.videoPlayerModelImpProvider =
        VideoPlayerModelImp_Factory.create(MembersInjectors.<VideoPlayerModelImp>noOp());

    // Wrapped in DoubleCheck so the model is built once on the first get and then reused for the
    // life of this component.
    this.provideVideoPlayerModelProvider =
        DoubleCheck.provider(
            VideoPlayerModule_ProvideVideoPlayerModelFactory.create(
                builder.videoPlayerModule, videoPlayerModelImpProvider));

    this.provideVideoPlayerViewProvider =
        DoubleCheck.provider(
            VideoPlayerModule_ProvideVideoPlayerViewFactory.create(builder.videoPlayerModule));

    // The presenter provider itself is unscoped, so nothing is cached at this level, and noOp
    // performs no field injection on each new presenter.
    this.videoPlayerPresenterProvider =
        VideoPlayerPresenter_Factory.create(
            MembersInjectors.<VideoPlayerPresenter>noOp(),
            provideVideoPlayerModelProvider,
            provideVideoPlayerViewProvider);

    this.videoPlayerActivityMembersInjector =
        VideoPlayerActivity_MembersInjector.create(videoPlayerPresenterProvider);
  }

  /**
   * Requires a component from build(); it fills the activity's injected fields from the presenter
   * provider.
   */
  @Override
  public void inject(VideoPlayerActivity activity) {
    videoPlayerActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private VideoPlayerModule videoPlayerModule;
    private AppComponent appComponent;

    private Builder() {}

    /**
     * Missing parts raise IllegalStateException naming the type, with the module checked before
     * the AppComponent.
     */
    public VideoPlayerComponent build() {
      if (videoPlayerModule == null) {
        throw new IllegalStateException(VideoPlayerModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerVideoPlayerComponent(this);
    }

    /**
     * NullPointerException from checkNotNull stops a null module at the setter.
     */
    public Builder videoPlayerModule(VideoPlayerModule videoPlayerModule) {
      this.videoPlayerModule = Preconditions.checkNotNull(videoPlayerModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component.
     */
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

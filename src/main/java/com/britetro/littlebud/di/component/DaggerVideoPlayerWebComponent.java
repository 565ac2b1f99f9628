/*
 * Creates the dependencies of VideoPlayerWebActivity. The builder holds a VideoPlayerWebModule and
 * an AppComponent, and build() stops with an exception if either is absent. initialize then chains
 * the providers: the model implementation feeds the module's cached model provider, which with the
 * cached view provider feeds the presenter provider used by the activity's members injector. Calls
 * to inject go through that injector.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.VideoPlayerWebModule;
import com.britetro.littlebud.di.module.VideoPlayerWebModule_ProvideVideoPlayerWebModelFactory;
import com.britetro.littlebud.di.module.VideoPlayerWebModule_ProvideVideoPlayerWebViewFactory;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.mvp.model.IVideoPlayerWebModel;
import com.britetro.littlebud.mvp.model.VideoPlayerWebModelImp;
import com.britetro.littlebud.mvp.model.VideoPlayerWebModelImp_Factory;
import com.britetro.littlebud.mvp.presenter.VideoPlayerWebPresenter;
import com.britetro.littlebud.mvp.presenter.VideoPlayerWebPresenter_Factory;
import com.britetro.littlebud.mvp.view.IVideoPlayerWebView;
import com.britetro.littlebud.ui.VideoPlayerWebActivity;
import com.britetro.littlebud.ui.VideoPlayerWebActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerVideoPlayerWebComponent implements VideoPlayerWebComponent {
  private Provider<VideoPlayerWebModelImp> videoPlayerWebModelImpProvider;
  private Provider<IVideoPlayerWebModel> provideVideoPlayerWebModelProvider;
  private Provider<IVideoPlayerWebView> provideVideoPlayerWebViewProvider;
  private Provider<VideoPlayerWebPresenter> videoPlayerWebPresenterProvider;
  private MembersInjector<VideoPlayerWebActivity> videoPlayerWebActivityMembersInjector;

  private DaggerVideoPlayerWebComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Keep this order: each factory stores the provider objects handed to create, so one assigned
   * later than its user would leave that user with null.
   */
  private void initialize(final Builder builder) {

    this.videoPlayerWebModelImpProvider =
        VideoPlayerWebModelImp_Factory.create(MembersInjectors.<VideoPlayerWebModelImp>noOp());

    // DoubleCheck turns the factory into a per-component single instance, built lazily on the
    // first get.
    this.provideVideoPlayerWebModelProvider =
        DoubleCheck.provider(
            VideoPlayerWebModule_ProvideVideoPlayerWebModelFactory.create(
                builder.videoPlayerWebModule, videoPlayerWebModelImpProvider));

    this.provideVideoPlayerWebViewProvider =
        DoubleCheck.provider(
            VideoPlayerWebModule_ProvideVideoPlayerWebViewFactory.create(
                builder.videoPlayerWebModule));

    // This provider has no DoubleCheck, so the presenter is not cached here; noOp skips field
    // injection on the presenter it makes.
    this.videoPlayerWebPresenterProvider =
        VideoPlayerWebPresenter_Factory.create(
            MembersInjectors.<VideoPlayerWebPresenter>noOp(),
            provideVideoPlayerWebModelProvider,
            provideVideoPlayerWebViewProvider);

    this.videoPlayerWebActivityMembersInjector =
        VideoPlayerWebActivity_MembersInjector.create(videoPlayerWebPresenterProvider);
  }

  /**
   * Fills the activity's injected fields from the presenter chain; only valid on a component from
   * build().
   */
  @Override
  public void inject(VideoPlayerWebActivity activity) {
    videoPlayerWebActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private VideoPlayerWebModule videoPlayerWebModule;
    private AppComponent appComponent;

    private Builder() {}

    /**
     * The module is checked before the AppComponent, and the IllegalStateException names the type
     * that was not set.
     */
    public VideoPlayerWebComponent build() {
      if (videoPlayerWebModule == null) {
        throw new IllegalStateException(VideoPlayerWebModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerVideoPlayerWebComponent(this);
    }

    /**
     * checkNotNull rejects null at once with NullPointerException, so build() can only see null
     * when this was never called.
     */
    public Builder videoPlayerWebModule(VideoPlayerWebModule videoPlayerWebModule) {
      this.videoPlayerWebModule = Preconditions.checkNotNull(videoPlayerWebModule);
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

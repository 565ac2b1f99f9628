/*
 * Injects an AudioPlayerActivity with a presenter built from an audio player model and view. The
 * Builder collects an AudioPlayerModule and an AppComponent. The private constructor then runs
 * initialize once, chaining providers from the model implementation to the model, the view, the
 * presenter and finally the activity injector. After that, inject hands presenters to activities,
 * and the model and view are shared by all activities that one component instance injects.
 */
package com.britetro.littlebud.di.component;

import com.britetro.littlebud.di.module.AudioPlayerModule;
import com.britetro.littlebud.di.module.AudioPlayerModule_ProvideAudioPlayerModelFactory;
import com.britetro.littlebud.di.module.AudioPlayerModule_ProvideAudioPlayerViewFactory;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.mvp.model.AudioPlayerModelImp;
import com.britetro.littlebud.mvp.model.AudioPlayerModelImp_Factory;
import com.britetro.littlebud.mvp.model.IAudioPlayerModel;
import com.britetro.littlebud.mvp.presenter.AudioPlayerPresenter;
import com.britetro.littlebud.mvp.presenter.AudioPlayerPresenter_Factory;
import com.britetro.littlebud.mvp.view.IAudioPlayerView;
import com.britetro.littlebud.ui.AudioPlayerActivity;
import com.britetro.littlebud.ui.AudioPlayerActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAudioPlayerComponent implements AudioPlayerComponent {
  /**
   * Builds a new AudioPlayerModelImp on each get; in this class it is read only by the module's
   * model factory below.
   */
  private Provider<AudioPlayerModelImp> audioPlayerModelImpProvider;

  private Provider<IAudioPlayerModel> provideAudioPlayerModelProvider;

  private Provider<IAudioPlayerView> provideAudioPlayerViewProvider;

  private Provider<AudioPlayerPresenter> audioPlayerPresenterProvider;

  private MembersInjector<AudioPlayerActivity> audioPlayerActivityMembersInjector;

  private DaggerAudioPlayerComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns the provider fields in dependency order, because each step passes a field assigned
   * earlier into the next factory. Moving a step above the one it reads would hand that factory a
   * null provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The no-op members injector means the model implementation receives no field injection after
    // it is constructed.
    this.audioPlayerModelImpProvider =
        AudioPlayerModelImp_Factory.create(MembersInjectors.<AudioPlayerModelImp>noOp());

    // DoubleCheck caches the first model the module returns and gives back that same instance on
    // each later get for the life of this component.
    this.provideAudioPlayerModelProvider =
        DoubleCheck.provider(
            AudioPlayerModule_ProvideAudioPlayerModelFactory.create(
                builder.audioPlayerModule, audioPlayerModelImpProvider));

    this.provideAudioPlayerViewProvider =
        DoubleCheck.provider(
            AudioPlayerModule_ProvideAudioPlayerViewFactory.create(builder.audioPlayerModule));

    // This provider is not cached, so each get builds a new presenter, yet all of them receive the
    // one cached model and the one cached view.
    this.audioPlayerPresenterProvider =
        AudioPlayerPresenter_Factory.create(
            MembersInjectors.<AudioPlayerPresenter>noOp(),
            provideAudioPlayerModelProvider,
            provideAudioPlayerViewProvider);

    this.audioPlayerActivityMembersInjector =
        AudioPlayerActivity_MembersInjector.create(audioPlayerPresenterProvider);
  }

  @Override
  public void inject(AudioPlayerActivity activity) {
    // Sets the activity's injectable members, drawing a fresh presenter from the presenter
    // provider on each call.
    audioPlayerActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private AudioPlayerModule audioPlayerModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both parts must be set before building, otherwise an IllegalStateException names the missing
     * type's canonical class name. The private constructor makes this the only way to obtain a
     * component.
     */
    public AudioPlayerComponent build() {
      if (audioPlayerModule == null) {
        throw new IllegalStateException(AudioPlayerModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAudioPlayerComponent(this);
    }

    /**
     * A null argument fails here in Preconditions.checkNotNull rather than later in build; calling
     * the setter again replaces the stored module.
     */
    public Builder audioPlayerModule(AudioPlayerModule audioPlayerModule) {
      this.audioPlayerModule = Preconditions.checkNotNull(audioPlayerModule);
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

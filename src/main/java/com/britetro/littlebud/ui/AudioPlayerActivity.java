/*
 * Audio screen with a custom toolbar and a JzvdStdMp3 player view. init sets the title once the
 * views are bound. The change-music button shows a toast and plays a raw sound clip through a
 * one-off MediaPlayer. The activity forwards back presses and resume, pause and destroy events to
 * the Jzvd player, so the player can handle them before or along with the activity.
 */
package com.britetro.littlebud.ui;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStdMp3;

import com.bumptech.glide.Glide;
import com.britetro.littlebud.R;
import com.britetro.littlebud.di.component.DaggerAudioPlayerComponent;
import com.britetro.littlebud.di.module.AudioPlayerModule;
import com.britetro.littlebud.helper.SpeechEvaluatorHelper;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.lib.mvp.BaseModel;
import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.mvp.IModel;
import com.britetro.littlebud.lib.mvp.IViewAdvance;
import com.britetro.littlebud.lib.provider.PicProvider;
import com.britetro.littlebud.mvp.presenter.AudioPlayerPresenter;
import com.britetro.littlebud.mvp.view.IAudioPlayerView;

import java.io.File;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.harry.fastdagger.annotation.MvpFastDagger;

@EActivity(R.layout.activity_audio_player)
@MvpFastDagger(name = "AudioPlayer",
        modules = {AppModule.class},
        dependencies = {AppComponent.class},
        scopeClazz = PerActivity.class,
        basePresenterClazz = BasePresenter.class,
        baseModelImpClazz = BaseModel.class,
        iBaseModelClazz = IModel.class,
        iBaseViewClazz = IViewAdvance.class)
public class AudioPlayerActivity extends BaseNormalActivityAdv<AudioPlayerPresenter> implements IAudioPlayerView{
    // Fixed toolbar title text, applied in init.
    private static final String TITLE = "音乐播放器";

    @ViewById(R.id.id_tv_custom_toolbar_title)
    TextView tvTitle;

    @ViewById(R.id.jz_audio)
    JzvdStdMp3 jzvdStdMp3;

    @AfterViews
    void init(){
        tvTitle.setText(TITLE);
        setToolbarPaddingWhenTransStatusBar();
    }

    private void playAudio(){
        // Each call creates a new player from the raw resource, so repeated clicks can overlap
        // playback.
        final MediaPlayer mediaPlayer = MediaPlayer.create(this, R.raw.audio_perfect);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Each player releases itself once its clip ends; until then it is held only
                // through the listener.
                mp.release();
            }
        });
        mediaPlayer.start();
    }

    private void playMusic(){
        // Builds the player source from the helper's recorded-file path for the key lion.
        String url = SpeechEvaluatorHelper.getInstance().getRecordFilePath("lion");
        File file = new File(url);
        // If nothing exists at that path, the player and its thumbnail stay unset.
        if(file.exists()){
            jzvdStdMp3.setUp(url, "音乐播放器", Jzvd.SCREEN_WINDOW_NORMAL);
            Glide.with(this).load(PicProvider.get()).into(jzvdStdMp3.thumbImageView);
        }
    }

    @Click(R.id.id_btn_audio_player_change_music)
    void changeMusic(View v){
        // The toast appears before playback starts.
        showToast("换歌");
        playAudio();
    }

    @Click(R.id.id_iv_custom_toolbar_back)
    void onBackClick(View v){
        onBackPressed();
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent){
        DaggerAudioPlayerComponent.builder()
                .appComponent(appComponent)
                .audioPlayerModule(new AudioPlayerModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onBackPressed() {
        // When backPress returns true the player has consumed the press, and the activity stays
        // open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called after the parent's onResume, so the player resumes only once the activity is
        // active again.
        Jzvd.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume, so playback pauses whenever the screen leaves the foreground.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every Jzvd player instance after the parent has finished destroying the
        // activity.
        Jzvd.releaseAllVideos();
    }
}

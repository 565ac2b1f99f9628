/*
 * Custom view that toggles one audio clip on click. setAudioUrl looks in MMKVUtils for a local
 * path saved under the URL. If that file exists it plays from disk; otherwise it plays the remote
 * URL while FileDownloaderManager downloads a copy for later calls. Playback runs through the
 * static MediaManager. The view keeps its own isPlaying flag, drives the icon animation and
 * reports start and stop to an optional OnCommonListener.
 */
package com.fentavel.lib.media;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetro.littlebud.lib.R;
import com.britetro.littlebud.lib.cache.MMKVUtils;
import com.britetro.littlebud.lib.utilcode.ToastUtils;
import com.britetro.littlebud.lib.utilcode.Utils;
import com.britetro.littlebud.lib.utils.JLogUtil;
import com.britetro.littlebud.lib.utils.MD5Util;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.fentavel.lib.download.FileDownloadCallbackAdapter;
import com.fentavel.lib.download.FileDownloaderManager;
import com.fentavel.lib.listener.OnCommonListener;

import java.io.File;
import java.util.Objects;
import java.util.UUID;

public class AudioPlayView extends FrameLayout {
    private static final String TAG = "AudioPlayView/Debug";

    /**
     * Holds the remote URL, or the cached file path once setAudioUrl finds it on disk; playAudio
     * plays whatever it holds.
     */
    private String mUrl;
    private ImageView id_iv_my_voice_play;
    private TextView tvLabel;
    /**
     * Tracked by the view itself, not read from the player: true after playAudio starts, false
     * after stopAudio or a non-looping end callback.
     */
    private boolean isPlaying = false;

    public AudioPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AudioPlayView(Context context) {
        this(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        String labelStr = "宝贝发音";
        if (attrs != null) {
            // When attrs set front_label, the default label is replaced. If front_label is unset,
            // getString returns null and the default label stays.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AudioPlayView, 0, 0);
            String frontLabel = a.getString(R.styleable.AudioPlayView_front_label);
            if (frontLabel != null) {
                labelStr = frontLabel;
            }
            a.recycle();
        }
        LayoutInflater.from(context).inflate(R.layout.layout_audio_play_view, this);
        tvLabel = findViewById(R.id.id_tv_label);
        tvLabel.setText(labelStr);
        id_iv_my_voice_play = findViewById(R.id.id_iv_my_voice_play);
        // Clicking the container toggles between play and stop through playAudio().
        findViewById(R.id.id_container_audio_player).setOnClickListener(v -> playAudio());
    }

    /**
     * 设置播放路径;  如果缓存中有了路径说明已经下载过直接播放;  没有的话先下载缓存
     */
    public void setAudioUrl(String url) {
        JLogUtil.logDownload("setAudioUrl --> url = " + url);
        mUrl = url;
        if (!TextUtils.isEmpty(mUrl)) {
            String cacheFilePath = MMKVUtils.getString(mUrl, "");
            JLogUtil.logDownload("setAudioUrl --> cacheFilePath = " + cacheFilePath);
            if (TextUtils.isEmpty(cacheFilePath)) {
                // 下载
                downloadAudio(url);
            } else {
                // A cached entry whose file was deleted triggers a fresh download; mUrl stays the
                // remote URL meanwhile.
                File file = new File(cacheFilePath);
                if (file.exists()) {
                    JLogUtil.logDownload("setAudioUrl --> 文件存在,直接播放缓存音频");
                    mUrl = cacheFilePath;
                } else {
                    JLogUtil.logDownload("setAudioUrl --> 文件已被删除,重新下载");
                    downloadAudio(url);
                }
            }
        }
    }

    /**
     * Saves to the external cache audio folder as the hash plus .mp3, using a random UUID if
     * MD5Util.getMd5 is empty. Only completed is handled, so a failed download leaves no cache
     * entry and the next setAudioUrl retries.
     */
    private void downloadAudio(String url) {
        String localAppDir = Objects.requireNonNull(Utils.getApp().getExternalCacheDir()).getAbsolutePath() + "/audio";
        String md5 = MD5Util.getMd5(url);
        if (TextUtils.isEmpty(md5)) {
            md5 = UUID.randomUUID().toString();
        }
        String filePath = localAppDir.concat("/").concat(md5).concat(".mp3");

        File file = new File(filePath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileDownloaderManager.getInstance().singleDownload(url, filePath, new FileDownloadCallbackAdapter() {
            @Override
            public void completed(BaseDownloadTask task) {
                JLogUtil.logDownload("音频下载成功: url = " + url);
                JLogUtil.logDownload("音频下载成功: path = " + task.getTargetFilePath());
                // mUrl is not switched here; the local file is used from the next setAudioUrl call
                // on.
                MMKVUtils.put(url, task.getTargetFilePath());
            }
        });
    }

    /**
     * Sent through onCommonListener.onDoNext when playback starts or ends.
     */
    public static final String FLAG_START_PLAY = "FLAG_START_PLAY";
    public static final String FLAG_STOP_PLAY = "FLAG_STOP_PLAY";
    private OnCommonListener<String> onCommonListener;


    public void playAudio() {
        playAudio(false);
    }

    /**
     * 播放音频
     *
     * @param isLoop 是否循环播放
     */
    public void playAudio(boolean isLoop) {
        if (TextUtils.isEmpty(mUrl)) {
            ToastUtils.showShort("语音无效，无法播放");
            return;
        }

        // A click while playing stops instead of restarting.
        if (isPlaying()) {
            stopAudio();
        } else {
            // Without the icon view nothing plays and isPlaying stays false.
            if (id_iv_my_voice_play != null) {
                id_iv_my_voice_play.setImageResource(R.drawable.recorder_play_anim);//播放动画
                ((AnimationDrawable) id_iv_my_voice_play.getDrawable()).start();//开始播放动画
                // stopAudio casts the drawable to AnimationDrawable. The cast holds because
                // stopAudio acts only while isPlaying is true, which happens only after the
                // animation was set above.
                isPlaying = true;

                if (onCommonListener != null) {
                    onCommonListener.onDoNext(FLAG_START_PLAY);
                }

                // 播放结束回调
                MediaManager.playSound(mUrl, mp -> {

                    JLogUtil.d(TAG, "MediaManager.playSound called in " + AudioPlayView.this);

                    // Looping restarts the player with looping on, so isPlaying stays true and no
                    // stop event is sent.
                    if (isLoop) {
                        // 循环播放
                        JLogUtil.logDownload("循环播放：" + mUrl);
                        mp.start();
                        mp.setLooping(true);
                    } else {
                        isPlaying = false;
                        id_iv_my_voice_play.setImageResource(R.drawable.v_anim3);//停止播放动画

                        if (onCommonListener != null) {
                            onCommonListener.onDoNext(FLAG_STOP_PLAY);
                        }
                    }
                });
            }
        }


    }

    /**
     * Acts only while playing, so repeat calls do nothing and MediaManager.release is skipped when
     * idle.
     */
    public void stopAudio() {
        if (isPlaying()) {
            JLogUtil.d(TAG, "stopAudio called in " + this);
            isPlaying = false;
            if (id_iv_my_voice_play != null) {
                ((AnimationDrawable) id_iv_my_voice_play.getDrawable()).stop();
                id_iv_my_voice_play.setImageResource(R.drawable.v_anim3);//停止播放动画
            }
            MediaManager.release();
        }
    }

    /**
     * pause and resume leave isPlaying unchanged, so a paused clip still counts as playing and a
     * click stops it.
     */
    public void pause() {
        MediaManager.pause();
    }

    public void resume() {
        MediaManager.resume();
    }

    /**
     * 释放当前音频
     */
    public void release() {
        // MediaManager.release runs in both branches, directly or via stopAudio, so the shared
        // player is freed even when this view is idle.
        if (isPlaying()) {
            stopAudio();
        } else {
            MediaManager.release();
        }
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setOnCommonListener(OnCommonListener<String> onCommonListener) {
        this.onCommonListener = onCommonListener;
    }
}

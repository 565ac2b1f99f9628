package com.fentavel.lib.media;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.britetro.littlebud.lib.utils.JLogUtil;

/**
 * 语音播放器：AudioPlayView 使用，同一时间只播放一段
 */
public class MediaManager {
    private static final String TAG = "MediaManager";
    private static MediaPlayer sMediaPlayer;
    private static boolean isPause = false;

    /**
     * @param path 本地路径或网络地址
     * @param onCompletionListener 播放完成回调
     */
    public static void playSound(String path, MediaPlayer.OnCompletionListener onCompletionListener) {
        release();
        sMediaPlayer = new MediaPlayer();
        // Returning true keeps an errored player from reporting completion, where a looping
        // caller would restart it.
        sMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            JLogUtil.e(TAG, "onError: what = " + what + ", extra = " + extra + ", path = " + path);
            return true;
        });
        try {
            sMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            sMediaPlayer.setOnCompletionListener(onCompletionListener);
            sMediaPlayer.setOnPreparedListener(MediaPlayer::start);
            sMediaPlayer.setDataSource(path);
            sMediaPlayer.prepareAsync();
        } catch (Exception e) {
            JLogUtil.e(TAG, "playSound failed: " + path, e);
            release();
        }
    }

    public static void pause() {
        if (sMediaPlayer != null && sMediaPlayer.isPlaying()) {
            sMediaPlayer.pause();
            isPause = true;
        }
    }

    public static void resume() {
        if (sMediaPlayer != null && isPause) {
            sMediaPlayer.start();
            isPause = false;
        }
    }

    public static void release() {
        if (sMediaPlayer != null) {
            sMediaPlayer.release();
            sMediaPlayer = null;
        }
        isPause = false;
    }
}

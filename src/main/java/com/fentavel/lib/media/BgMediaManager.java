package com.fentavel.lib.media;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.britetro.littlebud.lib.utils.JLogUtil;

/**
 * 背景音播放器：BgAudioPlayView 使用，与 MediaManager 各用各的播放器，互不打断
 */
public class BgMediaManager {
    private static final String TAG = "BgMediaManager";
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

/*
 * Plays one sound at a time through a single shared Player, and the static methods only forward to
 * it. Player owns at most one MediaPlayer. playSound releases the current one, builds a new one
 * and prepares it asynchronously, and the prepared callback starts playback. pause and resume act
 * only on the live player, and release frees it so the next playSound starts clean.
 */
package com.fentavel.lib.media;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.britetro.littlebud.lib.utils.JLogUtil;

/**
 * 语音播放器：AudioPlayView 使用，同一时间只播放一段
 */
public class MediaManager {
    private static final Player sPlayer = new Player("MediaManager");

    /**
     * @param path 本地路径或网络地址
     * @param onCompletionListener 播放完成回调
     */
    public static void playSound(String path, MediaPlayer.OnCompletionListener onCompletionListener) {
        sPlayer.playSound(path, onCompletionListener);
    }

    public static void pause() {
        sPlayer.pause();
    }

    public static void resume() {
        sPlayer.resume();
    }

    public static void release() {
        sPlayer.release();
    }

    /** One player that plays one sound at a time; MediaManager and BgMediaManager each keep their own. */
    static final class Player {
        /**
         * Log tag that tells the two managers' players apart.
         */
        private final String mTag;
        private MediaPlayer mMediaPlayer;
        /**
         * True only after pause() stopped a playing player, so resume() cannot start a player that
         * is still preparing or has finished.
         */
        private boolean isPause = false;

        Player(String tag) {
            mTag = tag;
        }

        void playSound(String path, MediaPlayer.OnCompletionListener onCompletionListener) {
            // Releasing first stops the previous sound and frees its player before the field is
            // replaced.
            release();
            mMediaPlayer = new MediaPlayer();
            // Returning true keeps an errored player from reporting completion, where a looping
            // caller would restart it.
            mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
                JLogUtil.e(mTag, "onError: what = " + what + ", extra = " + extra + ", path = " + path);
                return true;
            });
            try {
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mMediaPlayer.setOnCompletionListener(onCompletionListener);
                // prepareAsync returns before the player is ready, so playback starts from the
                // prepared callback.
                mMediaPlayer.setOnPreparedListener(MediaPlayer::start);
                mMediaPlayer.setDataSource(path);
                mMediaPlayer.prepareAsync();
            } catch (Exception e) {
                JLogUtil.e(mTag, "playSound failed: " + path, e);
                // On any setup failure the half-built player is released and the field is left
                // null.
                release();
            }
        }

        void pause() {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                isPause = true;
            }
        }

        void resume() {
            if (mMediaPlayer != null && isPause) {
                mMediaPlayer.start();
                isPause = false;
            }
        }

        void release() {
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            isPause = false;
        }
    }
}

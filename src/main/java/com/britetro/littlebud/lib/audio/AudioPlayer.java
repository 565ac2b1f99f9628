package com.britetro.littlebud.lib.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.support.annotation.RawRes;

import com.britetro.littlebud.lib.utils.JLogUtil;

/**
 * 播放raw资源、本地文件或网络音频。同一时间只播放一个，新的播放会停止上一个。
 */
public class AudioPlayer {
    private static final String TAG = "AudioPlayer";
    private MediaPlayer mMediaPlayer;

    public interface OnCompleteListener {
        void onComplete();
    }

    public void playAudio(Context context, @RawRes int rawRes) {
        playAudio(context, rawRes, null);
    }

    public void playAudio(Context context, @RawRes int rawRes, OnCompleteListener listener) {
        stop();
        try (AssetFileDescriptor afd = context.getResources().openRawResourceFd(rawRes)) {
            MediaPlayer player = newPlayer(listener);
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            player.prepareAsync();
        } catch (Exception e) {
            JLogUtil.e(TAG, "playAudio failed: " + rawRes, e);
            stop();
        }
    }

    public void play(String path) {
        play(path, null);
    }

    /**
     * @param path 本地文件路径或网络地址
     */
    public void play(String path, OnCompleteListener listener) {
        stop();
        try {
            MediaPlayer player = newPlayer(listener);
            player.setDataSource(path);
            player.prepareAsync();
        } catch (Exception e) {
            JLogUtil.e(TAG, "play failed: " + path, e);
            stop();
        }
    }

    public synchronized void stop() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                // stop() before prepare has finished is not allowed; release below still frees it.
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private synchronized MediaPlayer newPlayer(final OnCompleteListener listener) {
        final MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        player.setOnPreparedListener(MediaPlayer::start);
        player.setOnCompletionListener(mp -> {
            // The player is freed before the listener runs, so the listener may start the next sound.
            if (mMediaPlayer == mp) {
                stop();
            }
            if (listener != null) {
                listener.onComplete();
            }
        });
        // Returning false lets MediaPlayer report completion after an error, so a flow that waits
        // for the sound to end goes on.
        player.setOnErrorListener((mp, what, extra) -> {
            JLogUtil.e(TAG, "onError: what = " + what + ", extra = " + extra);
            return false;
        });
        return player;
    }
}

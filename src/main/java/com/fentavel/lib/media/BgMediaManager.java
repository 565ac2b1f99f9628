/*
 * Static facade over its own MediaManager.Player tagged "BgMediaManager". Background sound
 * therefore plays, pauses and releases without touching MediaManager's player, and each new sound
 * replaces the previous one.
 */
package com.fentavel.lib.media;

import android.media.MediaPlayer;

/**
 * 背景音播放器：BgAudioPlayView 使用，与 MediaManager 各用各的播放器，互不打断
 */
public class BgMediaManager {
    private static final MediaManager.Player sPlayer = new MediaManager.Player("BgMediaManager");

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
}

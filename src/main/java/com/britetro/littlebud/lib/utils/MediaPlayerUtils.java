/*
 * Measures an audio file's length in milliseconds by preparing a temporary MediaPlayer on the path
 * synchronously; an IOException yields 0, and the finally block releases the player on every exit.
 */
package com.britetro.littlebud.lib.utils;

import android.media.MediaPlayer;

import java.io.IOException;

public class MediaPlayerUtils {
    public static int getAudioDuration(String path){
        int duration=0;
        MediaPlayer mediaPlayer=new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            duration=mediaPlayer.getDuration();
        } catch (IOException e) {
            e.printStackTrace();
            return duration;
        } finally {
            mediaPlayer.release();
        }
        return duration;
    }
}

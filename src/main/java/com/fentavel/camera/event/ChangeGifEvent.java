/*
 * Immutable event holding one GIF index, set in the constructor and read through getPosition.
 */
package com.fentavel.camera.event;

/**
 * 录制计时中切换到第position张GIF
 */
public class ChangeGifEvent {
    private final int position;

    public ChangeGifEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}

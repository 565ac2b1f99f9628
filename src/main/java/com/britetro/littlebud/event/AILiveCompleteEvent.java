/*
 * Event value holding one int live id, which the getter reads and the setter replaces.
 */
package com.britetro.littlebud.event;

public class AILiveCompleteEvent {

    private int liveId;

    public AILiveCompleteEvent(int liveId) {
        this.liveId = liveId;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }
}

/*
 * Event carrying one cid string, fixed in the constructor with no setter.
 */
package com.britetro.littlebud.push;

/**
 * 收到个推分配的 clientid
 */
public class PushEvent {

    private String cid;

    public PushEvent(String cid) {
        this.cid = cid;
    }

    public String getCid() {
        return cid;
    }
}

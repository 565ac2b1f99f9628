/*
 * Immutable event carrying one flag, whether the network is now connected.
 */
package com.fentavel.lib.event;

/**
 * 网络连接状态变化
 */
public class NetworkChangedEvent {
    private final boolean connected;

    public NetworkChangedEvent(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}

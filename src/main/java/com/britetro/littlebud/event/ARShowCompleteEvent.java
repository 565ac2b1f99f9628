/*
 * Marker class with no fields; the type alone identifies this notice.
 */
package com.britetro.littlebud.event;

/**
 * AR展示完成通知事件
 */

public class ARShowCompleteEvent {

    public ARShowCompleteEvent() {
    }
}

/*
 * Empty class whose type alone serves as the notice it gives.
 */
package com.britetro.littlebud.event;

/**
 * 打开设置通知事件
 */

public class OpenSettingsEvent {

    public OpenSettingsEvent() {
    }
}

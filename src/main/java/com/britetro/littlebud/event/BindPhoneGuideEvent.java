/*
 * Carries no data; only its type distinguishes it from other events.
 */
package com.britetro.littlebud.event;

/**
 * 绑定手机号的引导事件
 */

public class BindPhoneGuideEvent {

    public BindPhoneGuideEvent() {
    }
}

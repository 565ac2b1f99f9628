/*
 * Nothing but a constructor; the type itself is the whole message.
 */
package com.britetro.littlebud.event;

/**
 * 用户信息更新通知事件
 */

public class UserInfoUpdateEvent {

    public UserInfoUpdateEvent() {
    }
}

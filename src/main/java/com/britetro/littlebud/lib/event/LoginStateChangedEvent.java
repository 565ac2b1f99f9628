package com.britetro.littlebud.lib.event;

/**
 * 登录状态改变的事件
 */

public class LoginStateChangedEvent {
}

package com.britetro.littlebud.lib.event;

/**
 * 重新登录事件
 */

public class ReLoginEvent {
}

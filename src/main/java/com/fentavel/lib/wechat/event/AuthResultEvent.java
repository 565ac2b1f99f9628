/*
 * Immutable event for a WeChat authorization outcome, with its message fixed by success alone.
 */
package com.fentavel.lib.wechat.event;

/**
 * 微信授权结果：成功时带unionId与头像地址
 */
public class AuthResultEvent {
    private final boolean success;
    private final String unionId;
    private final String avatarUrl;
    private final String msg;

    public AuthResultEvent(boolean success, String unionId, String avatarUrl) {
        this.success = success;
        this.unionId = unionId;
        this.avatarUrl = avatarUrl;
        // msg is derived, not passed in: true gives the success text, false the failure text.
        // unionId and avatarUrl are stored as given.
        this.msg = success ? "微信授权成功" : "微信授权失败";
    }

    public boolean isSuccess() {
        return success;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getMsg() {
        return msg;
    }
}

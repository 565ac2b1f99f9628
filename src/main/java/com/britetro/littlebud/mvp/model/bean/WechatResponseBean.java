/*
 * Plain holder with a getter and setter for each of its two string fields, both null until set.
 */
package com.britetro.littlebud.mvp.model.bean;

/**
 * 用微信授权码换回的用户 unionid 和头像
 */
public class WechatResponseBean {

    private String unionid;
    private String avatar;

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}

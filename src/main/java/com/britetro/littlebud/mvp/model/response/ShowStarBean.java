/*
 * Nickname and avatar of one user who starred a work, on top of BaseBean.
 */
package com.britetro.littlebud.mvp.model.response;

import com.britetro.littlebud.lib.mvp.BaseBean;

/**
 * 给作品点赞的用户
 */
public class ShowStarBean extends BaseBean {

    private String nickname;
    private String avatar;

    /**
     * Leaves both fields null.
     */
    public ShowStarBean() {
    }

    /**
     * Fills only the avatar; nickname stays null.
     */
    public ShowStarBean(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}

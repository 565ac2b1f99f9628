/*
 * Holds one comment's nickname, avatar and text as plain strings, with getters and setters and no
 * checks. ShowDetailBean keeps a list of these under show_comment.
 */
package com.britetro.littlebud.mvp.model.response;

public class ShowCommentBean {

    private String nickname;
    private String avatar;
    private String content;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

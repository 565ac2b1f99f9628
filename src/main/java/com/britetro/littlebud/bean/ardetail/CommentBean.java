/*
 * Holds one comment's author nickname, avatar URL, text, time string and the name of the user it
 * replies to.
 */
package com.britetro.littlebud.bean.ardetail;

/**
 * 作品详情里的一条评论
 */
public class CommentBean {

    private String nickname;
    /**
     * avatarUrl is stored as given, without any URL check.
     */
    private String avatarUrl;
    private String content;
    /**
     * dateTime is kept as a string; nothing here parses or formats it.
     */
    private String dateTime;
    private String reply2UserName;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setReply2UserName(String reply2UserName) {
        this.reply2UserName = reply2UserName;
    }
}

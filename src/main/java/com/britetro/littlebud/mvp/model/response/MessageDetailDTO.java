/*
 * Holds one content string for a message detail, with a plain getter and setter.
 */
package com.britetro.littlebud.mvp.model.response;

/**
 * 消息详情，content 为富文本
 */
public class MessageDetailDTO {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

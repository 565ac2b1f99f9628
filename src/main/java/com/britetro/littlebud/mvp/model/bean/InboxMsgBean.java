/*
 * BaseBean subclass with a getter and setter per field for one inbox message.
 */
package com.britetro.littlebud.mvp.model.bean;

import com.britetro.littlebud.lib.mvp.BaseBean;

/**
 * 消息列表中的一条消息，message 为读取详情用的消息ID
 */
public class InboxMsgBean extends BaseBean {

    /**
     * The row id is a String, while the detail id in message is an int, so the two are not
     * interchangeable.
     */
    private String id;
    private int message;
    private String title;
    private String publisher;
    private String avatar;
    private String date;
    /**
     * Defaults to false, so a message built without this field reads as unread.
     */
    private boolean is_read;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Boolean getter in JavaBean is-form built on the raw field name, which is why it reads
     * isIs_read; renaming the field changes the property name that bean tools see.
     */
    public boolean isIs_read() {
        return is_read;
    }

    public void setIs_read(boolean is_read) {
        this.is_read = is_read;
    }
}

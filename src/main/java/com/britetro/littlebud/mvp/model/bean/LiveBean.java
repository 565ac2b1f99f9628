/*
 * Plain holder for a live session with a getter and setter per field; it does not extend BaseBean.
 */
package com.britetro.littlebud.mvp.model.bean;

/**
 * 直播，version 2 为新版 AI 直播
 */
public class LiveBean {

    private int id;
    /**
     * An int that defaults to 0 when never set, so a bean without it is not version 2.
     */
    private int version;
    private String name;
    private String teacherName;
    private String teacherAvatar;

    /**
     * Leaves id and version at 0 and the strings null.
     */
    public LiveBean() {
    }

    /**
     * Sets only id; version stays 0 and the name and teacher fields stay null.
     */
    public LiveBean(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherAvatar() {
        return teacherAvatar;
    }

    public void setTeacherAvatar(String teacherAvatar) {
        this.teacherAvatar = teacherAvatar;
    }
}

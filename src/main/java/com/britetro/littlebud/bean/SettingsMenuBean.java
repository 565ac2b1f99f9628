/*
 * Describes one settings menu entry; the constructor sets every field once, and they are only read
 * afterwards because there are no setters.
 */
package com.britetro.littlebud.bean;

/**
 * 设置页菜单项
 */
public class SettingsMenuBean {

    private int id;
    /**
     * icon is an int value, not an image string.
     */
    private int icon;
    private String name;
    private String extra;

    public SettingsMenuBean(int id, int icon, String name, String extra) {
        this.id = id;
        this.icon = icon;
        this.name = name;
        this.extra = extra;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getExtra() {
        return extra;
    }
}

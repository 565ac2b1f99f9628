/*
 * Describes one top category with an id and two icon strings, plus a checked flag that holds the
 * selection state on screen.
 */
package com.britetro.littlebud.bean.v2;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 课程中心顶部分类，选中时显示 icon_active
 */
public class V2CategoryBean implements Serializable {

    private int id;
    private String icon_image;
    private String icon_active;

    /**
     * serialize = false keeps fastjson from writing checked out, so the selection never travels in
     * JSON output.
     */
    @JSONField(serialize = false)
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIcon_image() {
        return icon_image;
    }

    public void setIcon_image(String icon_image) {
        this.icon_image = icon_image;
    }

    public String getIcon_active() {
        return icon_active;
    }

    public void setIcon_active(String icon_active) {
        this.icon_active = icon_active;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

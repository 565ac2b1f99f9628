/*
 * Wraps the desc text of a pushed command.
 */
package com.britetro.littlebud.push;

import android.text.TextUtils;

/**
 * 个推透传的指令
 */
public class CommandResponse {

    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * True for a null desc and for a zero-length desc alike.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(desc);
    }
}

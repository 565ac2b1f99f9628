/*
 * Wheel item for one gender. getShowText returns the male label only when value is exactly "male";
 * any other value, null included, gets the female label.
 */
package com.fentavel.lib.bean;

import jsc.kit.wheel.base.IWheel;

/**
 * 性别滚轮的一项，value为接口使用的"male"/"female"
 */
public class GenderItem implements IWheel {
    private final int index;
    private final String value;

    public GenderItem(int index, String value) {
        this.index = index;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String getShowText() {
        return "male".equals(value) ? "男生" : "女生";
    }
}

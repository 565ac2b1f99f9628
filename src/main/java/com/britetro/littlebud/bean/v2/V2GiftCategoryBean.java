package com.britetro.littlebud.bean.v2;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Groups gifts under a category name, with a checked flag for the category selected on screen;
 * serialize = false keeps fastjson from writing that flag out.
 */
public class V2GiftCategoryBean {

    private String name;
    private List<V2GiftBean> gifts;

    @JSONField(serialize = false)
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<V2GiftBean> getGifts() {
        return gifts;
    }

    public void setGifts(List<V2GiftBean> gifts) {
        this.gifts = gifts;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

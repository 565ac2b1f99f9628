/*
 * Describes one content block of a native page; a multi-type adapter picks the block's layout from
 * getItemType.
 */
package com.britetro.littlebud.bean.v2;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 原生H5页面的一块内容：type 0 文字 text，1 图片 src，2 视频 src
 */
public class NativeH5Bean implements MultiItemEntity {

    private int type;
    private String text;
    private String src;

    @Override
    public int getItemType() {
        // Returns type unchanged, so layouts have to be registered under exactly 0, 1 and 2.
        return type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}

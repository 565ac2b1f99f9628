/*
 * Describes one course with its texts, images, link, prices, type and version codes and several
 * state flags, plus an optional parent course for the full set. It is Serializable, so it can move
 * between screens in a Bundle, and serializing it also serializes the whole parent chain. The
 * checked flag is screen-only selection state and is excluded from fastjson output. No method
 * derives one field from another; each accessor only reads or writes its own field.
 */
package com.britetro.littlebud.bean.v2;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 课程。type 1 系列课程，2 云课堂课程，3 专辑课程，4 H5课程；version 1 按 V1 方式学习
 */
public class V2CoursesBean implements Serializable {

    private int id;
    private String title;
    private String basic_introduce;
    /**
     * pic and thumbnail are separate strings; the course center list shows thumbnail.
     */
    private String pic;
    private String thumbnail;
    private String url;
    private int type;
    private int version;
    // 首次体验价格
    private int first_price;
    // 实际价格
    private int real_price;
    // 支付页面地址
    private String abc;
    /**
     * When false, the course center shows the lock badge. unlocked is stored separately from
     * purchased and is not derived from it.
     */
    private boolean unlocked;
    private boolean purchased;
    private boolean is_learned;
    /**
     * hotPay is a plain flag; nothing here links it to the prices.
     */
    private boolean hotPay;
    // 全套课程
    private V2CoursesBean parent;

    /**
     * Starts false on each new bean; only setChecked changes it.
     */
    @JSONField(serialize = false)
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBasic_introduce() {
        return basic_introduce;
    }

    public void setBasic_introduce(String basic_introduce) {
        this.basic_introduce = basic_introduce;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getFirst_price() {
        return first_price;
    }

    public void setFirst_price(int first_price) {
        this.first_price = first_price;
    }

    public int getReal_price() {
        return real_price;
    }

    public void setReal_price(int real_price) {
        this.real_price = real_price;
    }

    public String getAbc() {
        return abc;
    }

    public void setAbc(String abc) {
        this.abc = abc;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public boolean isIs_learned() {
        return is_learned;
    }

    public void setIs_learned(boolean is_learned) {
        this.is_learned = is_learned;
    }

    public boolean isHotPay() {
        return hotPay;
    }

    public void setHotPay(boolean hotPay) {
        this.hotPay = hotPay;
    }

    /**
     * Null when the course has no parent; a caller walking up the parents stops at null.
     */
    public V2CoursesBean getParent() {
        return parent;
    }

    public void setParent(V2CoursesBean parent) {
        this.parent = parent;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

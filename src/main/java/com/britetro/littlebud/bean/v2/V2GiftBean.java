/*
 * Holds one gift's image string and whether it has been obtained; is_obtained reads false when
 * never set.
 */
package com.britetro.littlebud.bean.v2;

/**
 * 收藏的礼物，未获得时显示为灰色
 */
public class V2GiftBean {

    private String image;
    private boolean is_obtained;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isIs_obtained() {
        return is_obtained;
    }

    public void setIs_obtained(boolean is_obtained) {
        this.is_obtained = is_obtained;
    }
}

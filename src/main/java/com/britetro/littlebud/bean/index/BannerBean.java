/*
 * Carries one banner's picture and target. Nothing here checks that the field matching type is
 * filled, so callers choose url, course or content by reading type first.
 */
package com.britetro.littlebud.bean.index;

/**
 * 首页轮播：type 1 打开网址 url，2 打开课程 course，3 打开富文本 content
 */
public class BannerBean {

    private int type;
    private String pic;
    private String url;
    /**
     * course reads 0 when it was never set, so a 0 cannot be told apart from a missing value.
     */
    private int course;
    private String content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getCourse() {
        return course;
    }

    public void setCourse(int course) {
        this.course = course;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

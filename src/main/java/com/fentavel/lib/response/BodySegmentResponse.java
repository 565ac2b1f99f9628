/*
 * Data holder for a body segmentation reply: a request id and the cut-out image as a Base64
 * string, each with a getter and setter.
 */
package com.fentavel.lib.response;

/**
 * Face++ 人体抠像接口的返回
 */
public class BodySegmentResponse {
    private String request_id;
    /**
     * 抠出人体后的透明背景图，Base64编码
     */
    private String body_image;

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public String getBody_image() {
        return body_image;
    }

    public void setBody_image(String body_image) {
        this.body_image = body_image;
    }
}

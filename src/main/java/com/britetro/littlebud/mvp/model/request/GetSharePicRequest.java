/*
 * Asks the server for a share picture of a course, AR show, learning report or live report, chosen
 * by a type code and an id. The reply reaches the stored callback as a plain String, and request()
 * is overridden so the call goes through the base get().
 */
package com.britetro.littlebud.mvp.model.request;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;

public class GetSharePicRequest extends BaseRequest {

    public static final int TYPE_COURSE = 1;            //课程
    public static final int TYPE_AR_SHOW = 2;           //ar秀秀
    public static final int TYPE_LEARNING_REPORT = 3;   //学习报告
    public static final int TYPE_LIVE_REPORT = 4;       //直播报告

    @JSONField(serialize = false)
    private HttpCallback<GetSharePicRequest, String> httpCallback;

    public GetSharePicRequest(Activity activity, int type, String id) {
        // type is not checked against the constants, so any int passes; TYPE_LIVE_REPORT with id
        // "17" gives type=4&id=17.
        super(activity, String.format("https://api.sproutlearn.example/course/get_share_pic/?type=%s&id=%s", type, id));
    }

    @Override
    public HttpCallback<GetSharePicRequest, String> getHttpCallback() {
        return httpCallback;
    }

    public GetSharePicRequest setHttpCallback(HttpCallback<GetSharePicRequest, String> httpCallback) {
        this.httpCallback = httpCallback;
        super.setTypeReference(new TypeReference<String>() {
        });
        return this;
    }

    @Override
    public void request() {
        super.get();
    }
}

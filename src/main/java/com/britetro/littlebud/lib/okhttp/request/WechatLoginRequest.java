/*
 * Logs in with a union_id, sent as a one-field OkHttp form body to the login endpoint. The body is
 * built inside setHttpCallback from the current union_id, so setUnion_id has to be called first.
 * Changing union_id afterward leaves the sent body unchanged unless the callback is set again.
 */
package com.britetro.littlebud.lib.okhttp.request;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;

import okhttp3.FormBody;

public class WechatLoginRequest extends BaseRequest {
    @JSONField(serialize = false)
    private HttpCallback<WechatLoginRequest, String> httpCallback;
    private String union_id;
    public WechatLoginRequest(Activity activity) {
        super(activity, "https://api.service.example/user/login/");
    }

    @Override
    public HttpCallback<WechatLoginRequest, String> getHttpCallback() {
        return httpCallback;
    }

    public WechatLoginRequest setHttpCallback(HttpCallback<WechatLoginRequest, String> httpCallback) {
        this.httpCallback = httpCallback;

        super.setTypeReference(new TypeReference<String>() {});
        // Runs after the type reference is set and reads union_id at this moment.
        generateFormBody();

        return this;
    }

    private void generateFormBody() {
        FormBody formBody = new FormBody.Builder()
                .add("union_id", getUnion_id())
                .build();
        super.setFormBody(formBody);
    }

    public String getUnion_id() {
        return union_id;
    }

    public void setUnion_id(String union_id) {
        this.union_id = union_id;
    }
}

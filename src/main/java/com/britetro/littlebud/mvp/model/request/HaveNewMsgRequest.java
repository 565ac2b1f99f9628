/*
 * Checks a fixed endpoint for new messages and hands the reply to the callback as a raw String,
 * leaving any reading of that text to the caller.
 */
package com.britetro.littlebud.mvp.model.request;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;

public class HaveNewMsgRequest extends BaseRequest {

    @JSONField(serialize = false)
    private HttpCallback<HaveNewMsgRequest, String> httpCallback;

    public HaveNewMsgRequest(Activity activity) {
        super(activity, "https://api.sproutlearn.example/message/have_message/");
    }

    @Override
    public HttpCallback<HaveNewMsgRequest, String> getHttpCallback() {
        return httpCallback;
    }

    public HaveNewMsgRequest setHttpCallback(HttpCallback<HaveNewMsgRequest, String> httpCallback) {
        this.httpCallback = httpCallback;
        // String as the type reference means the body is passed on as text rather than mapped to a
        // bean.
        super.setTypeReference(new TypeReference<String>() {
        });
        return this;
    }
}

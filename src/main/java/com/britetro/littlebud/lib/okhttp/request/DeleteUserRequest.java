/*
 * Describes a delete-user call. The constructor fixes the endpoint URL on the base request, and
 * the caller sets captcha before attaching a callback. Attaching the callback also registers a
 * String type reference with the base class. The callback field is excluded from fastjson
 * serialization, while captcha, having a getter, is not.
 */
package com.britetro.littlebud.lib.okhttp.request;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;

public class DeleteUserRequest extends BaseRequest {
    @JSONField(serialize = false)
    private HttpCallback<DeleteUserRequest, String> httpCallback;
    private String captcha;
    public DeleteUserRequest(Activity activity) {
        super(activity, "https://api.service.example/user/delete/");
    }

    @Override
    public HttpCallback<DeleteUserRequest, String> getHttpCallback() {
        return httpCallback;
    }

    public DeleteUserRequest setHttpCallback(HttpCallback<DeleteUserRequest, String> httpCallback) {
        this.httpCallback = httpCallback;

        // The anonymous subclass lets fastjson capture String as the generic type, and that is
        // what the base class receives.
        super.setTypeReference(new TypeReference<String>() {});

        return this;
    }


    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}

/*
 * Submits a received code together with the phone number it was sent to, for checking at the
 * verify_code endpoint. Both values live in plain fields with getters and no form body is built
 * here. Attaching the callback only stores it and gives the base class a String type reference.
 */
package com.britetro.littlebud.lib.okhttp.request;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;

public class VerifyCodeRequest extends BaseRequest {
    /**
     * Excluded from fastjson serialization, so the callback is not emitted alongside code and
     * phone_number.
     */
    @JSONField(serialize = false)
    private HttpCallback<VerifyCodeRequest, String> httpCallback;
    private String code;
    private String phone_number;
    public VerifyCodeRequest(Activity activity) {
        super(activity, "https://api.service.example/user/verify_code/");
    }

    @Override
    public HttpCallback<VerifyCodeRequest, String> getHttpCallback() {
        return httpCallback;
    }

    public VerifyCodeRequest setHttpCallback(HttpCallback<VerifyCodeRequest, String> httpCallback) {
        this.httpCallback = httpCallback;

        super.setTypeReference(new TypeReference<String>() {});

        return this;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }
}

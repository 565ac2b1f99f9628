/*
 * Requests a verification code for a phone number. The two constructors choose between the plain
 * endpoint and the same endpoint with an action=delete_user query. Attaching the callback also
 * hands the base class a String type reference, and the callback itself is kept out of fastjson
 * serialization.
 */
package com.britetro.littlebud.lib.okhttp.request;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;

public class GetVerifyCodeRequest extends BaseRequest {
    @JSONField(serialize = false)
    private HttpCallback<GetVerifyCodeRequest, String> httpCallback;
    private String phone_number;
    public GetVerifyCodeRequest(Activity activity) {
        super(activity, "https://api.service.example/user/get_verify_code/");
    }

    /**
     * Only the choice of overload matters here: the deleteUser value is never read, so true and
     * false both select the delete-user URL.
     */
    public GetVerifyCodeRequest(Activity activity, boolean deleteUser) {
        super(activity, "https://api.service.example/user/get_verify_code/?action=delete_user");
    }

    @Override
    public HttpCallback<GetVerifyCodeRequest, String> getHttpCallback() {
        return httpCallback;
    }

    public GetVerifyCodeRequest setHttpCallback(HttpCallback<GetVerifyCodeRequest, String> httpCallback) {
        this.httpCallback = httpCallback;

        super.setTypeReference(new TypeReference<String>() {});

        return this;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }
}

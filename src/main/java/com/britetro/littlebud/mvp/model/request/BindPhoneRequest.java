/*
 * Request that carries phone_number as its only form field to the bind_phone endpoint and passes
 * the reply to its callback as a String.
 */
package com.britetro.littlebud.mvp.model.request;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;

import okhttp3.FormBody;

public class BindPhoneRequest extends BaseRequest {
    private String phone_number;
    @JSONField(serialize = false)
    private HttpCallback<BindPhoneRequest, String> httpCallback;

    public BindPhoneRequest(Activity activity) {
        super(activity,"https://api.edu-company.example/user/bind_phone/");
    }

    @Override
    public HttpCallback<BindPhoneRequest, String> getHttpCallback() {
        return httpCallback;
    }
    
    public BindPhoneRequest setHttpCallback(HttpCallback<BindPhoneRequest,String> httpCallback) {
        this.httpCallback = httpCallback;
        super.setTypeReference(new TypeReference<String>(){});
        // Builds the body from the phone number held now, so setPhone_number has to come before
        // setHttpCallback. Changing the number afterwards leaves the body as it was unless
        // setHttpCallback is called again.
        generateFormBody();
        return this;
    }

    private void generateFormBody() {
        super.setFormBody(
                new FormBody.Builder()
                        .add("phone_number",getPhone_number())
                        .build()
        );
    }

    public String getPhone_number() {
        return phone_number;
    }

    /**
     * Takes the parameter as phone but stores it in phone_number, the field that the form body
     * reads.
     */
    public void setPhone_number(String phone) {
        this.phone_number = phone;
    }
}

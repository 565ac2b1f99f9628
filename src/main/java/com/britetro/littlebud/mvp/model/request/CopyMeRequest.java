/*
 * Request that builds a form body from key and id, overrides request() to call the base get(), and
 * parses the reply as a LoginResponse for its callback.
 */
package com.britetro.littlebud.mvp.model.request;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;
import com.britetro.littlebud.lib.okhttp.response.LoginResponse;

import okhttp3.FormBody;

public class CopyMeRequest extends BaseRequest {
    private String key;
    private int id;
    @JSONField(serialize = false)
    private HttpCallback<CopyMeRequest, LoginResponse> httpCallback;

    public CopyMeRequest(Activity activity) {
        super(activity,"https://api.edu-company.example/user/login/");
    }
    @Override
    public HttpCallback<CopyMeRequest, LoginResponse> getHttpCallback() {
        return httpCallback;
    }
    
    public CopyMeRequest setHttpCallback(HttpCallback<CopyMeRequest,LoginResponse> httpCallback) {
        this.httpCallback = httpCallback;
        super.setTypeReference(new TypeReference<LoginResponse>(){});
        // The form fields are read here, so setKey and setId must be called before
        // setHttpCallback. An unset id becomes "0", and an id of 5 becomes the text "5" through
        // String.valueOf.
        generateFormBody();
        return this;
    }

    @Override
    public void request() {
        super.get();
    }

    private void generateFormBody() {
        super.setFormBody(
                new FormBody.Builder()
                        .add("key",getKey())
                        .add("id",String.valueOf(getId()))
                        .build()
        );
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}

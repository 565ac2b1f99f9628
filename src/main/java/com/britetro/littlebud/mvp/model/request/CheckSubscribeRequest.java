/*
 * Parameterless request to the user subscribe_gzh endpoint. It sets no form body and only
 * registers a String type reference, so the callback receives the reply parsed as a String.
 */
package com.britetro.littlebud.mvp.model.request;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;

public class CheckSubscribeRequest extends BaseRequest {
    
    @JSONField(serialize = false)
    private HttpCallback<CheckSubscribeRequest, String> httpCallback;
    
    public CheckSubscribeRequest(Activity activity) {
        super(activity,"https://api.edu-company.example/user/subscribe_gzh/");
    }

    @Override
    public HttpCallback<CheckSubscribeRequest, String> getHttpCallback() {
        return httpCallback;
    }
    
    /**
     * Stores the callback and sets the response type in the same step, so a request without a
     * callback also has no response type registered.
     */
    public CheckSubscribeRequest setHttpCallback(HttpCallback<CheckSubscribeRequest,String> httpCallback) {
        this.httpCallback = httpCallback;
        super.setTypeReference(new TypeReference<String>(){});
        return this;
    }
}

/*
 * Sends a parameterless GET to API_V2_START and hands the reply to the callback as a plain string.
 * setHttpCallback records the callback and the String response type, and request() sends the call.
 */
package com.britetro.littlebud.mvp.model.request.v2;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.lib.okhttp.ApiConfig;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;

public class V2StartRequest extends BaseRequest {

    @JSONField(serialize = false)
    private HttpCallback<V2StartRequest, String> httpCallback;

    public V2StartRequest(Activity activity) {
        super(activity, ApiConfig.API_V2_START);
    }

    @Override
    public HttpCallback<V2StartRequest, String> getHttpCallback() {
        return this.httpCallback;
    }

    public V2StartRequest setHttpCallback(HttpCallback<V2StartRequest, String> httpCallback) {
        this.httpCallback = httpCallback;
        // With String as the target, the callback gets the reply as text and no JSON object
        // mapping is applied.
        super.setTypeReference(new TypeReference<String>() {
        });
        return this;
    }

    @Override
    public void request() {
        super.get();
    }
}

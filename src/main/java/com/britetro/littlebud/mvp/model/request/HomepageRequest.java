/*
 * Requests the home page data from a fixed endpoint and parses it into HomepageResponse through
 * the callback set in setHttpCallback.
 */
package com.britetro.littlebud.mvp.model.request;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;
import com.britetro.littlebud.mvp.model.response.homepage.HomepageResponse;

public class HomepageRequest extends BaseRequest {

    @JSONField(serialize = false)
    private HttpCallback<HomepageRequest, HomepageResponse> httpCallback;
    /**
     * Not marked serialize = false, so unlike the callback it is included if fastjson serializes
     * this object. This class only stores and returns it.
     */
    private String key;

    public HomepageRequest(Activity activity) {
        super(activity, "https://api.sproutlearn.example/homepage/homepage/");
    }

    @Override
    public HttpCallback<HomepageRequest, HomepageResponse> getHttpCallback() {
        return httpCallback;
    }

    public HomepageRequest setHttpCallback(HttpCallback<HomepageRequest, HomepageResponse> httpCallback) {
        this.httpCallback = httpCallback;
        // The type reference is set at the same moment as the callback, so both name
        // HomepageResponse.
        super.setTypeReference(new TypeReference<HomepageResponse>() {
        });
        return this;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}

/*
 * Builds the GET request that asks the update endpoint for the latest release and parses the reply
 * as UpdateInfoBean. Set the callback before calling request, because setHttpCallback is also
 * where this class registers the parse type.
 */
package com.britetro.littlebud.lib.update;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;

public class CheckUpdateRequest extends BaseRequest {
    private static final String UPDATE_URL = "https://api.service.example/user/updateandroid/";
    public CheckUpdateRequest(Activity activity) {
        super(activity,UPDATE_URL);
    }

    /**
     * Kept out of fastjson serialization of this request.
     */
    @JSONField(serialize = false)
    private HttpCallback<CheckUpdateRequest, UpdateInfoBean> httpCallback;

    @Override
    public HttpCallback<CheckUpdateRequest, UpdateInfoBean> getHttpCallback() {
        return httpCallback;
    }

    public CheckUpdateRequest setHttpCallback(HttpCallback<CheckUpdateRequest, UpdateInfoBean> httpCallback) {
        this.httpCallback = httpCallback;
        super.setTypeReference(new TypeReference<UpdateInfoBean>() {
        });
        return this;
    }


    @Override
    public void request() {
        // Sends as a GET, with no request fields of its own.
        super.get();
    }
}

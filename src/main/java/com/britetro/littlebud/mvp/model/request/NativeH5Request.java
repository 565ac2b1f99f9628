/*
 * Sends a request to a URL supplied by the caller rather than a fixed endpoint and parses the
 * reply as NativeH5Response. request() is overridden so the call goes through the base get().
 */
package com.britetro.littlebud.mvp.model.request;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.bean.v2.NativeH5Response;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;

public class NativeH5Request extends BaseRequest {

    @JSONField(serialize = false)
    private HttpCallback<NativeH5Request, NativeH5Response> httpCallback;

    public NativeH5Request(Activity activity, String url) {
        // The URL is passed on unchanged, so any query parameters must already be part of it.
        super(activity, url);
    }

    @Override
    public HttpCallback<NativeH5Request, NativeH5Response> getHttpCallback() {
        return httpCallback;
    }

    public NativeH5Request setHttpCallback(HttpCallback<NativeH5Request, NativeH5Response> httpCallback) {
        this.httpCallback = httpCallback;
        super.setTypeReference(new TypeReference<NativeH5Response>() {
        });
        return this;
    }

    @Override
    public void request() {
        super.get();
    }
}

/*
 * Request with a fixed URL and no parameters that delivers the reply, parsed as a LiveBean, to its
 * callback.
 */
package com.britetro.littlebud.mvp.model.request;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;
import com.britetro.littlebud.mvp.model.bean.LiveBean;

public class CurrentLiveRequest extends BaseRequest {
    @JSONField(serialize = false)
    private HttpCallback<CurrentLiveRequest, LiveBean> httpCallback;

    public CurrentLiveRequest(Activity activity) {
        super(activity,"https://api.edu-company.example/user/current_ailive/");
    }

    @Override
    public HttpCallback<CurrentLiveRequest, LiveBean> getHttpCallback() {
        return httpCallback;
    }

    /**
     * Registers the LiveBean type reference together with the callback and returns this, so
     * construction and callback setup can be chained in one expression.
     */
    public CurrentLiveRequest setHttpCallback(HttpCallback<CurrentLiveRequest, LiveBean> httpCallback) {
        this.httpCallback = httpCallback;
        super.setTypeReference(new TypeReference<LiveBean>(){});
        return this;
    }
}

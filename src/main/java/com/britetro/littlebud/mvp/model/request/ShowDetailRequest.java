/*
 * Fetches the details of one show by its int id and parses them as ShowDetailBean through the
 * callback stored by setHttpCallback.
 */
package com.britetro.littlebud.mvp.model.request;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;
import com.britetro.littlebud.mvp.model.response.ShowDetailBean;

public class ShowDetailRequest extends BaseRequest {

    @JSONField(serialize = false)
    private HttpCallback<ShowDetailRequest, ShowDetailBean> httpCallback;
    /**
     * Only stored and returned by its accessors here. Unlike the callback, it is not excluded from
     * fastjson serialization.
     */
    private String key;

    public ShowDetailRequest(Activity activity, int showId) {
        // showId 7 formats as show_detail/?show_id=7.
        super(activity, String.format("https://api.sproutlearn.example/message/show_detail/?show_id=%s", showId));
    }

    @Override
    public HttpCallback<ShowDetailRequest, ShowDetailBean> getHttpCallback() {
        return httpCallback;
    }

    public ShowDetailRequest setHttpCallback(HttpCallback<ShowDetailRequest, ShowDetailBean> httpCallback) {
        this.httpCallback = httpCallback;
        // Setting the parse type along with the callback keeps it matching ShowDetailBean.
        super.setTypeReference(new TypeReference<ShowDetailBean>() {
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

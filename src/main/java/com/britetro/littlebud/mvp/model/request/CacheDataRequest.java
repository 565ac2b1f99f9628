/*
 * Request to one fixed URL whose form fields come wholly from the caller through setFormBody. The
 * reply type, String, is registered only when setHttpCallback runs.
 */
package com.britetro.littlebud.mvp.model.request;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;

import okhttp3.FormBody;

/**
 * 缓存一次跟读评测的学习数据，表单由调用方通过 setFormBody 设置：
 * address, course_id, chapter_id, knowledge, score, type, times
 */
public class CacheDataRequest extends BaseRequest {

    /**
     * Left out of fastjson serialization so the callback is not written out with the request's
     * fields.
     */
    @JSONField(serialize = false)
    private HttpCallback<CacheDataRequest, String> httpCallback;

    public CacheDataRequest(Activity activity) {
        super(activity, "https://api.sproutlearn.example/learn/cache_data/");
    }

    /**
     * Forwards straight to the base class with no change.
     */
    @Override
    public void setFormBody(FormBody formBody) {
        super.setFormBody(formBody);
    }

    @Override
    public HttpCallback<CacheDataRequest, String> getHttpCallback() {
        return httpCallback;
    }

    /**
     * Returns this so calls can be chained.
     */
    public CacheDataRequest setHttpCallback(HttpCallback<CacheDataRequest, String> httpCallback) {
        this.httpCallback = httpCallback;
        super.setTypeReference(new TypeReference<String>() {});
        return this;
    }
}

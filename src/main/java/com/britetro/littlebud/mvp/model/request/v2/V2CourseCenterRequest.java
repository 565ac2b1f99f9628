/*
 * Fetches the whole course-center page from API_V2_HOMEPAGE_COURSE with a GET and decodes it into
 * a V2CourseCenterResponse. There are no parameters. The caller attaches a callback through
 * setHttpCallback, which also fixes the response type, and then calls request().
 */
package com.britetro.littlebud.mvp.model.request.v2;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.lib.okhttp.ApiConfig;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;
import com.britetro.littlebud.mvp.model.response.v2.V2CourseCenterResponse;

public class V2CourseCenterRequest extends BaseRequest {

    @JSONField(serialize = false)
    private HttpCallback<V2CourseCenterRequest, V2CourseCenterResponse> httpCallback;

    public V2CourseCenterRequest(Activity activity) {
        super(activity, ApiConfig.API_V2_HOMEPAGE_COURSE);
    }

    @Override
    public HttpCallback<V2CourseCenterRequest, V2CourseCenterResponse> getHttpCallback() {
        return this.httpCallback;
    }

    public V2CourseCenterRequest setHttpCallback(HttpCallback<V2CourseCenterRequest, V2CourseCenterResponse> httpCallback) {
        this.httpCallback = httpCallback;
        // The response type is set together with the callback so the decoded
        // V2CourseCenterResponse matches the callback's second type argument.
        super.setTypeReference(new TypeReference<V2CourseCenterResponse>() {});
        return this;
    }

    @Override
    public void request() {
        super.get();
    }
}

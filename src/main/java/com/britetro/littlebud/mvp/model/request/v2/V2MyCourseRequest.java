/*
 * Fetches the current user's own courses from API_V2_USER_COURSE with a GET and decodes them as a
 * list of V2CourseCategoryBean, the same element type V2CourseCenterByCategoryRequest uses. It
 * takes no parameters. The callback and response type are attached through setHttpCallback before
 * request() is called.
 */
package com.britetro.littlebud.mvp.model.request.v2;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.bean.v2.V2CourseCategoryBean;
import com.britetro.littlebud.lib.okhttp.ApiConfig;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;

import java.util.List;

public class V2MyCourseRequest extends BaseRequest {

    @JSONField(serialize = false)
    private HttpCallback<V2MyCourseRequest, List<V2CourseCategoryBean>> httpCallback;

    public V2MyCourseRequest(Activity activity) {
        super(activity, ApiConfig.API_V2_USER_COURSE);
    }

    @Override
    public HttpCallback<V2MyCourseRequest, List<V2CourseCategoryBean>> getHttpCallback() {
        return this.httpCallback;
    }

    public V2MyCourseRequest setHttpCallback(HttpCallback<V2MyCourseRequest, List<V2CourseCategoryBean>> httpCallback) {
        this.httpCallback = httpCallback;
        // The TypeReference keeps the list's element type so the callback receives typed
        // V2CourseCategoryBean entries.
        super.setTypeReference(new TypeReference<List<V2CourseCategoryBean>>() {});
        return this;
    }

    @Override
    public void request() {
        super.get();
    }
}

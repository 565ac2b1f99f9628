/*
 * Lists the course-center courses that belong to one app category, fetched with a GET and decoded
 * as a list of V2CourseCategoryBean. The category id is formatted into the URL at construction,
 * and setHttpCallback pairs the callback with the list's generic type before request() sends it.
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

public class V2CourseCenterByCategoryRequest extends BaseRequest {

    @JSONField(serialize = false)
    private HttpCallback<V2CourseCenterByCategoryRequest, List<V2CourseCategoryBean>> httpCallback;

    public V2CourseCenterByCategoryRequest(Activity activity, int appCatId) {
        // appCatId fills the placeholder of API_V2_HOMEPAGE_COURSE_BY_CATEGORY, so appCatId 4 puts
        // "4" into the path or query at that spot.
        super(activity, String.format(ApiConfig.API_V2_HOMEPAGE_COURSE_BY_CATEGORY, appCatId));
    }

    @Override
    public HttpCallback<V2CourseCenterByCategoryRequest, List<V2CourseCategoryBean>> getHttpCallback() {
        return this.httpCallback;
    }

    public V2CourseCenterByCategoryRequest setHttpCallback(HttpCallback<V2CourseCenterByCategoryRequest, List<V2CourseCategoryBean>> httpCallback) {
        this.httpCallback = httpCallback;
        // The anonymous subclass keeps List<V2CourseCategoryBean> at runtime; a plain List class
        // would lose the element type.
        super.setTypeReference(new TypeReference<List<V2CourseCategoryBean>>() {});
        return this;
    }

    @Override
    public void request() {
        super.get();
    }
}

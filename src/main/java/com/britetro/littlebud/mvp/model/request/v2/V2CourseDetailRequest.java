/*
 * Describes a request for one course's details, addressed by id and decoded into a V2CoursesBean.
 * The id is formatted into API_V2_COURSE_DETAIL at construction. No request() override is present,
 * so the inherited BaseRequest behaviour sends it.
 */
package com.britetro.littlebud.mvp.model.request.v2;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.bean.v2.V2CoursesBean;
import com.britetro.littlebud.lib.okhttp.ApiConfig;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;

public class V2CourseDetailRequest extends BaseRequest {

    @JSONField(serialize = false)
    private HttpCallback<V2CourseDetailRequest, V2CoursesBean> httpCallback;

    public V2CourseDetailRequest(Activity activity, int courseId) {
        // courseId fills the pattern's placeholder, so courseId 9 replaces it with "9".
        super(activity, String.format(ApiConfig.API_V2_COURSE_DETAIL, courseId));
    }

    @Override
    public HttpCallback<V2CourseDetailRequest, V2CoursesBean> getHttpCallback() {
        return this.httpCallback;
    }

    public V2CourseDetailRequest setHttpCallback(HttpCallback<V2CourseDetailRequest, V2CoursesBean> httpCallback) {
        this.httpCallback = httpCallback;
        // The TypeReference tells the decoder to build a V2CoursesBean for the callback.
        super.setTypeReference(new TypeReference<V2CoursesBean>() {});
        return this;
    }

}

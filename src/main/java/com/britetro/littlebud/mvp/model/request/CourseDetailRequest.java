/*
 * Request for one course, with the course id placed in the URL query at construction and the reply
 * parsed as a CourseDetailResponse for the callback.
 */
package com.britetro.littlebud.mvp.model.request;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;
import com.britetro.littlebud.mvp.model.response.CourseDetailResponse;

public class CourseDetailRequest extends BaseRequest {
    private String key;
    @JSONField(serialize = false)
    private HttpCallback<CourseDetailRequest, CourseDetailResponse> httpCallback;

    public CourseDetailRequest(Activity activity, int course_id) {
        // The id is formatted into the URL once, so one instance always targets the same course;
        // course_id 7 gives ?course_id=7.
        super(activity,String.format("https://api.edu-company.example/course/course/?course_id=%s",course_id));
    }

    @Override
    public HttpCallback<CourseDetailRequest, CourseDetailResponse> getHttpCallback() {
        return httpCallback;
    }

    /**
     * Attaching the callback also registers the CourseDetailResponse type, and the same instance
     * is returned so that calls can be chained.
     */
    public CourseDetailRequest setHttpCallback(HttpCallback<CourseDetailRequest, CourseDetailResponse> httpCallback) {
        this.httpCallback = httpCallback;
        super.setTypeReference(new TypeReference<CourseDetailResponse>(){});
        return this;
    }
    
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}

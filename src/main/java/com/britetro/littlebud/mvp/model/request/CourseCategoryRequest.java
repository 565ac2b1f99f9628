/*
 * Request whose URL embeds category_id and course_type as query parameters at construction, with
 * the reply parsed into a list of CourseDetailResponse for the callback.
 */
package com.britetro.littlebud.mvp.model.request;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;
import com.britetro.littlebud.mvp.model.response.CourseDetailResponse;

import java.util.List;

public class CourseCategoryRequest extends BaseRequest {
    private String key;
    @JSONField(serialize = false)
    private HttpCallback<CourseCategoryRequest, List<CourseDetailResponse>> httpCallback;

    public CourseCategoryRequest(Activity activity,int category_id, int course_type) {
        // Both ids are fixed into the URL here and cannot be changed afterwards; for category_id 3
        // and course_type 1, the query becomes ?category_id=3&course_type=1.
        super(activity,String.format("https://api.edu-company.example/course/category_course/?category_id=%s&course_type=%s",category_id,course_type));
    }

    @Override
    public HttpCallback<CourseCategoryRequest, List<CourseDetailResponse>> getHttpCallback() {
        return httpCallback;
    }

    public CourseCategoryRequest setHttpCallback(HttpCallback<CourseCategoryRequest, List<CourseDetailResponse>> httpCallback) {
        this.httpCallback = httpCallback;
        // The anonymous TypeReference subclass keeps the generic element type, letting fastjson
        // build a List of CourseDetailResponse rather than a list of untyped objects.
        super.setTypeReference(new TypeReference<List<CourseDetailResponse>>(){});
        return this;
    }
    
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}

/*
 * Request with a fixed URL and no parameters of its own, whose callback gets the reply parsed as a
 * single CourseDetailResponse.
 */
package com.britetro.littlebud.mvp.model.request;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;
import com.britetro.littlebud.mvp.model.response.CourseDetailResponse;

public class CurrentLearningRequest extends BaseRequest {
    /**
     * The annotation keeps this field out of fastjson serialization, so serializing the request
     * does not try to write the callback.
     */
    @JSONField(serialize = false)
    private HttpCallback<CurrentLearningRequest, CourseDetailResponse> httpCallback;

    public CurrentLearningRequest(Activity activity) {
        super(activity,"https://api.edu-company.example/user/current_learning/");
    }

    @Override
    public HttpCallback<CurrentLearningRequest, CourseDetailResponse> getHttpCallback() {
        return httpCallback;
    }

    /**
     * Setting the callback is also the only place where the response type is registered.
     */
    public CurrentLearningRequest setHttpCallback(HttpCallback<CurrentLearningRequest, CourseDetailResponse> httpCallback) {
        this.httpCallback = httpCallback;
        super.setTypeReference(new TypeReference<CourseDetailResponse>(){});
        return this;
    }
}

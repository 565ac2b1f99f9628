/*
 * Describes a call to the user_course endpoint whose reply is decoded into a UserCourseResponse.
 * The caller builds it with an Activity, then attaches a callback through setHttpCallback, which
 * also fixes the response type. The request sends no body or query parameters of its own.
 */
package com.britetro.littlebud.mvp.model.request;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;
import com.britetro.littlebud.mvp.model.response.UserCourseResponse;

public class UserCourseRequest extends BaseRequest {

    /**
     * Marked non-serialized so fastjson leaves the callback out whenever this request object is
     * turned into JSON.
     */
    @JSONField(serialize = false)
    private HttpCallback<UserCourseRequest, UserCourseResponse> httpCallback;

    public UserCourseRequest(Activity activity) {
        super(activity, "https://api.kidlearn.example/course/user_course/");
    }

    @Override
    public HttpCallback<UserCourseRequest, UserCourseResponse> getHttpCallback() {
        return this.httpCallback;
    }

    public UserCourseRequest setHttpCallback(HttpCallback<UserCourseRequest, UserCourseResponse> httpCallback) {
        this.httpCallback = httpCallback;
        // The anonymous TypeReference subclass keeps the generic type at runtime so the reply can
        // be decoded as UserCourseResponse; setting it here keeps it paired with the callback.
        super.setTypeReference(new TypeReference<UserCourseResponse>() {});
        return this;
    }

}

/*
 * Claims a free course by posting its id as a form field to API_V2_COURSE_RECEIVE_FREE and expects
 * a string reply. Unlike the other form requests, the body is rebuilt every time getHttpCallback
 * is called, not in setHttpCallback. The body therefore carries course_id as it stands at that
 * moment, and setCourse_id may be called before or after setHttpCallback as long as it comes
 * before the callback is read.
 */
package com.britetro.littlebud.mvp.model.request.v2;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.lib.okhttp.ApiConfig;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;

import okhttp3.FormBody;

public class V2CourseReceiveFreeRequest extends BaseRequest {

    /**
     * Sent as the course_id form field; if it is never set, the int default 0 is sent as "0".
     */
    private int course_id;

    @JSONField(serialize = false)
    private HttpCallback<V2CourseReceiveFreeRequest, String> httpCallback;

    public V2CourseReceiveFreeRequest(Activity activity) {
        super(activity, ApiConfig.API_V2_COURSE_RECEIVE_FREE);
    }

    @Override
    public HttpCallback<V2CourseReceiveFreeRequest, String> getHttpCallback() {
        // Builds the body as a side effect of reading the callback, so every read replaces the
        // form body with one holding the current course_id.
        generateFormBody();
        return httpCallback;
    }

    private void generateFormBody() {
        // String.valueOf turns the int into its decimal text, so course_id 27 is sent as
        // course_id=27.
        super.setFormBody(new FormBody.Builder()
                .add("course_id", String.valueOf(getCourse_id()))
                .build());
    }

    public V2CourseReceiveFreeRequest setHttpCallback(HttpCallback<V2CourseReceiveFreeRequest, String> httpCallback) {
        this.httpCallback = httpCallback;
        super.setTypeReference(new TypeReference<String>() {});
        return this;
    }

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    @Override
    public void request() {
        super.post();
    }
}

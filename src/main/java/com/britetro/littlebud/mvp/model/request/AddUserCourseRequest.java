/*
 * Request that sends course_id as a form field to the add_user_course endpoint and delivers the
 * reply to its callback as a String.
 */
package com.britetro.littlebud.mvp.model.request;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;

import okhttp3.FormBody;

public class AddUserCourseRequest extends BaseRequest {
    private int course_id;
    @JSONField(serialize = false)
    private HttpCallback<AddUserCourseRequest,String> httpCallback;

    public AddUserCourseRequest(Activity activity) {
        super(activity,"https://api.edu-company.example/course/add_user_course/");
    }

    @Override
    public HttpCallback<AddUserCourseRequest, String> getHttpCallback() {
        return httpCallback;
    }
    
    public AddUserCourseRequest setHttpCallback(HttpCallback<AddUserCourseRequest, String> httpCallback) {
        this.httpCallback = httpCallback;
        super.setTypeReference(new TypeReference<String>(){});
        // The body is built here from the course_id held at this moment, so setCourse_id must be
        // called first; a later setCourse_id does not change the body. If the id is never set, the
        // body carries course_id=0; with course_id 42 it carries course_id=42.
        generateFormBody();
        return this;
    }

    private void generateFormBody() {
        super.setFormBody(
                new FormBody.Builder()
                        .add("course_id",String.valueOf(getCourse_id()))
                        .build()
        );
    }
    
    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }
}

/*
 * Describes one generic report submission: course and chapter ids, two show strings and a
 * learned-hours count. Callers fill the fields with the setters and attach a callback with
 * setHttpCallback, which also sets GenericReportResponse as the parse type. Each call to
 * getHttpCallback rebuilds the form body from the current field values and passes it to the base
 * class.
 */
package com.britetro.littlebud.mvp.model.request;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;
import com.britetro.littlebud.mvp.model.bean.report.GenericReportResponse;

import okhttp3.FormBody;

/**
 * 通用报告
 */

public class GenericReportRequest extends BaseRequest {

    /**
     * Unset int fields stay at 0 and are sent as the text "0".
     */
    private int course_id;
    private int chapter_id;
    private String show_address;
    private String show_thumbnail;
    private int learn_hours;
    /**
     * Excluded from fastjson serialization, so only the data fields appear if this object is
     * turned into JSON.
     */
    @JSONField(serialize = false)
    private HttpCallback<GenericReportRequest, GenericReportResponse> httpCallback;

    public GenericReportRequest(Activity activity) {
        super(activity, "https://api.sproutlearn.example/learn/generic_report/");
    }

    @Override
    public HttpCallback<GenericReportRequest, GenericReportResponse> getHttpCallback() {
        // The body reflects the fields as they are when the callback is fetched, so setters called
        // afterwards reach the body only on the next fetch.
        generateFormBody();
        return httpCallback;
    }

    public GenericReportRequest setHttpCallback(HttpCallback<GenericReportRequest, GenericReportResponse> httpCallback) {
        this.httpCallback = httpCallback;
        super.setTypeReference(new TypeReference<GenericReportResponse>() {
        });
        return this;
    }

    private void generateFormBody() {
        // OkHttp's FormBody.Builder rejects a null value, so show_address and show_thumbnail must
        // be set first. For example, course_id 5 with learn_hours unset goes out as "5" and "0".
        FormBody formBody = new FormBody.Builder()
                .add("course_id", String.valueOf(getCourse_id()))
                .add("chapter_id", String.valueOf(getChapter_id()))
                .add("show_address", getShow_address())
                .add("show_thumbnail", getShow_thumbnail())
                .add("learn_hours", String.valueOf(getLearn_hours()))
                .build();
        super.setFormBody(formBody);
    }

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public int getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(int chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getShow_address() {
        return show_address;
    }

    public void setShow_address(String show_address) {
        this.show_address = show_address;
    }

    public String getShow_thumbnail() {
        return show_thumbnail;
    }

    public void setShow_thumbnail(String show_thumbnail) {
        this.show_thumbnail = show_thumbnail;
    }

    public int getLearn_hours() {
        return learn_hours;
    }

    public void setLearn_hours(int learn_hours) {
        this.learn_hours = learn_hours;
    }
}

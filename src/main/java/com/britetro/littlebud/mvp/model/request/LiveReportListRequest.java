/*
 * Lists the live reports of one course, named by courseId in the query string, and parses the
 * reply as a List of ReportDTO.
 */
package com.britetro.littlebud.mvp.model.request;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;
import com.britetro.littlebud.mvp.model.bean.ReportDTO;

import java.util.List;

public class LiveReportListRequest extends BaseRequest {

    @JSONField(serialize = false)
    private HttpCallback<LiveReportListRequest, List<ReportDTO>> httpCallback;

    public LiveReportListRequest(Activity activity, String courseId) {
        // courseId is inserted as given, so "3" gives course_id=3 and null gives course_id=null.
        super(activity, String.format("https://api.sproutlearn.example/course/live_report_list/?course_id=%s", courseId));
    }

    @Override
    public HttpCallback<LiveReportListRequest, List<ReportDTO>> getHttpCallback() {
        return httpCallback;
    }

    public LiveReportListRequest setHttpCallback(HttpCallback<LiveReportListRequest, List<ReportDTO>> httpCallback) {
        this.httpCallback = httpCallback;
        // The anonymous subclass keeps the ReportDTO element type, which erasure would otherwise
        // drop from List.
        super.setTypeReference(new TypeReference<List<ReportDTO>>() {
        });
        return this;
    }
}

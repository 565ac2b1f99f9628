/*
 * Lists the learning reports of one course by courseId and parses the reply as a List of
 * ReportDTO, the same element type LiveReportListRequest uses.
 */
package com.britetro.littlebud.mvp.model.request;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;
import com.britetro.littlebud.mvp.model.bean.ReportDTO;

import java.util.List;

public class ReportListRequest extends BaseRequest {

    @JSONField(serialize = false)
    private HttpCallback<ReportListRequest, List<ReportDTO>> httpCallback;

    public ReportListRequest(Activity activity, String courseId) {
        // courseId is placed in the query as given, so "8" gives course_id=8.
        super(activity, String.format("https://api.sproutlearn.example/course/report_list/?course_id=%s", courseId));
    }

    @Override
    public HttpCallback<ReportListRequest, List<ReportDTO>> getHttpCallback() {
        return httpCallback;
    }

    public ReportListRequest setHttpCallback(HttpCallback<ReportListRequest, List<ReportDTO>> httpCallback) {
        this.httpCallback = httpCallback;
        // Keeps ReportDTO as the element type despite erasure.
        super.setTypeReference(new TypeReference<List<ReportDTO>>(){});
        return this;
    }
}

/*
 * Fetches the report grid for one sub-course with a GET and decodes it into a list of
 * V2ReportGridBean. The sub-course id comes in as a String and is fixed into
 * API_V2_USER_REPORT_COURSE at construction. setHttpCallback attaches the callback and the list
 * type, and request() then sends the call.
 */
package com.britetro.littlebud.mvp.model.request.v2;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.bean.v2.report.V2ReportGridBean;
import com.britetro.littlebud.lib.okhttp.ApiConfig;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;

import java.util.List;

public class V2CourseReportListRequest extends BaseRequest {

    @JSONField(serialize = false)
    private HttpCallback<V2CourseReportListRequest, List<V2ReportGridBean>> httpCallback;

    public V2CourseReportListRequest(Activity activity, String sub_course_id) {
        // The String id is formatted as given, so "12" appears as 12 and a null id appears as the
        // text "null".
        super(activity, String.format(ApiConfig.API_V2_USER_REPORT_COURSE, sub_course_id));
    }

    @Override
    public HttpCallback<V2CourseReportListRequest, List<V2ReportGridBean>> getHttpCallback() {
        return this.httpCallback;
    }

    public V2CourseReportListRequest setHttpCallback(HttpCallback<V2CourseReportListRequest, List<V2ReportGridBean>> httpCallback) {
        this.httpCallback = httpCallback;
        // The anonymous TypeReference keeps the element type so each array entry decodes into a
        // V2ReportGridBean.
        super.setTypeReference(new TypeReference<List<V2ReportGridBean>>() {});
        return this;
    }


    @Override
    public void request() {
        super.get();
    }
}

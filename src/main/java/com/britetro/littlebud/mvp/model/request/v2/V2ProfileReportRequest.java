/*
 * Fetches the learning-time study report from API_V2_USER_REPORT_LEARNING_TIME with a GET and
 * decodes it into a StudyReportResponse. No parameters are added. The caller pairs a callback with
 * the response type through setHttpCallback and then calls request().
 */
package com.britetro.littlebud.mvp.model.request.v2;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.bean.v2.report.StudyReportResponse;
import com.britetro.littlebud.lib.okhttp.ApiConfig;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;

public class V2ProfileReportRequest extends BaseRequest {

    @JSONField(serialize = false)
    private HttpCallback<V2ProfileReportRequest, StudyReportResponse> httpCallback;

    public V2ProfileReportRequest(Activity activity) {
        super(activity, ApiConfig.API_V2_USER_REPORT_LEARNING_TIME);
    }

    @Override
    public HttpCallback<V2ProfileReportRequest, StudyReportResponse> getHttpCallback() {
        return this.httpCallback;
    }

    public V2ProfileReportRequest setHttpCallback(HttpCallback<V2ProfileReportRequest, StudyReportResponse> httpCallback) {
        this.httpCallback = httpCallback;
        // The TypeReference sets StudyReportResponse as the decode target, matching the callback's
        // second type argument.
        super.setTypeReference(new TypeReference<StudyReportResponse>() {});
        return this;
    }

    @Override
    public void request() {
        super.get();
    }
}

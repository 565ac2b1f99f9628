/*
 * Fetches one learning report by id and parses it as GenericReportResponse, the same type
 * GenericReportRequest receives. getHttpCallback returns whatever setHttpCallback stored, and null
 * before that.
 */
package com.britetro.littlebud.mvp.model.request;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;
import com.britetro.littlebud.mvp.model.bean.report.GenericReportResponse;

public class GetReportByIdRequest extends BaseRequest {

    @JSONField(serialize = false)
    private HttpCallback<GetReportByIdRequest, GenericReportResponse> httpCallback;

    public GetReportByIdRequest(Activity activity, String id) {
        // The id is placed after id= without change, so a null id becomes the literal text null
        // and "12" gives id=12.
        super(activity, String.format("https://api.sproutlearn.example/learn/get_report_through_id/?id=%s", id));
    }

    @Override
    public HttpCallback<GetReportByIdRequest, GenericReportResponse> getHttpCallback() {
        return httpCallback;
    }

    public GetReportByIdRequest setHttpCallback(HttpCallback<GetReportByIdRequest, GenericReportResponse> httpCallback) {
        this.httpCallback = httpCallback;
        super.setTypeReference(new TypeReference<GenericReportResponse>() {
        });
        return this;
    }
}

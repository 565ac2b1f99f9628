/*
 * Fetches one live report by id from a query-string URL and has the reply parsed as
 * AIReportResponse. setHttpCallback stores the callback, and getHttpCallback returns it unchanged,
 * or null before it is set.
 */
package com.britetro.littlebud.mvp.model.request;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;
import com.britetro.littlebud.mvp.model.response.AIReportResponse;

public class GetAIReportByIdRequest extends BaseRequest {

    @JSONField(serialize = false)
    private HttpCallback<GetAIReportByIdRequest, com.britetro.littlebud.mvp.model.response.AIReportResponse> httpCallback;

    public GetAIReportByIdRequest(Activity activity, String id) {
        // The id goes in after id= as given, so "9" gives ...?id=9 and a null id becomes the text
        // null.
        super(activity, String.format("https://api.sproutlearn.example/learn/get_live_report_through_id/?id=%s", id));
    }

    @Override
    public HttpCallback<GetAIReportByIdRequest, AIReportResponse> getHttpCallback() {
        return httpCallback;
    }

    public GetAIReportByIdRequest setHttpCallback(HttpCallback<GetAIReportByIdRequest, AIReportResponse> httpCallback) {
        this.httpCallback = httpCallback;
        super.setTypeReference(new TypeReference<AIReportResponse>() {
        });
        return this;
    }
}

/*
 * Request to the generic_live_report endpoint that overrides toJson to serialize only the
 * AIReportInfoBean it holds, not the request's own fields. It overrides request() to call the base
 * post(), and its callback receives the reply parsed as a GenerateLiveReportResponse.
 */
package com.britetro.littlebud.mvp.model.request;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.bean.AIReportInfoBean;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;
import com.britetro.littlebud.mvp.model.response.GenerateLiveReportResponse;

public class GenericLiveReportRequest extends BaseRequest {

    private AIReportInfoBean aiReportInfoBean;
    @JSONField(serialize = false)
    private HttpCallback<GenericLiveReportRequest, GenerateLiveReportResponse> httpCallback;

    /**
     * Should be called before toJson runs, since toJson serializes whatever bean the field holds
     * at that moment rather than a copy taken here.
     */
    public void setAiReportInfoBean(AIReportInfoBean aiReportInfoBean) {
        this.aiReportInfoBean = aiReportInfoBean;
    }

    public GenericLiveReportRequest(Activity activity) {
        super(activity, "https://api.edu-company.example/learn/generic_live_report/");
    }

    @Override
    public HttpCallback<GenericLiveReportRequest, GenerateLiveReportResponse> getHttpCallback() {
        return httpCallback;
    }

    public GenericLiveReportRequest setHttpCallback(HttpCallback<GenericLiveReportRequest, GenerateLiveReportResponse> httpCallback) {
        this.httpCallback = httpCallback;
        super.setTypeReference(new TypeReference<GenerateLiveReportResponse>() {
        });
        return this;
    }

    @Override
    public String toJson() {
        // The output holds only the bean's own fields, so nothing else from the request, the
        // callback included, appears in the text.
        return JSON.toJSONString(aiReportInfoBean);
    }


    @Override
    public void request() {
        super.post();
    }

    
}

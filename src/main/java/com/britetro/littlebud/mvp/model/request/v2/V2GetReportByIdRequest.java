/*
 * Loads a report whose path segment is supplied by the caller and decodes it into a
 * V2GenericReportResponse. The segment is fixed into the learn/report/h5 URL at construction.
 * setHttpCallback attaches the callback and the response type, and sending is left to the
 * inherited request().
 */
package com.britetro.littlebud.mvp.model.request.v2;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;
import com.britetro.littlebud.mvp.model.bean.report.V2GenericReportResponse;

public class V2GetReportByIdRequest extends BaseRequest {

    @JSONField(serialize = false)
    private HttpCallback<V2GetReportByIdRequest, V2GenericReportResponse> httpCallback;

    public V2GetReportByIdRequest(Activity activity, String path) {
        // The path is inserted between h5/ and a trailing slash, so path "abc" gives
        // .../learn/report/h5/abc/, and a path that itself contains slashes adds further segments.
        super(activity, String.format("https://api.kidlearn.example/learn/report/h5/%s/", path));
    }

    @Override
    public HttpCallback<V2GetReportByIdRequest, V2GenericReportResponse> getHttpCallback() {
        return this.httpCallback;
    }

    public V2GetReportByIdRequest setHttpCallback(HttpCallback<V2GetReportByIdRequest, V2GenericReportResponse> httpCallback) {
        this.httpCallback = httpCallback;
        // The anonymous TypeReference tells the decoder to build a V2GenericReportResponse for the
        // callback.
        super.setTypeReference(new TypeReference<V2GenericReportResponse>() {
        });
        return this;
    }


}

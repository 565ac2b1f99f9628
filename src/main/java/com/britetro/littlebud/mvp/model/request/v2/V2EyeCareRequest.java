/*
 * Reports an eye-care duration as a single form field to API_V2_EYE_CARE_DURATION and expects a
 * string reply. The form body is built inside setHttpCallback from the current duration.
 * setDuration must therefore be called first; a later change needs another setHttpCallback call
 * before it is sent. No request() override is present, so the inherited behaviour sends it.
 */
package com.britetro.littlebud.mvp.model.request.v2;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.lib.okhttp.ApiConfig;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;

import okhttp3.FormBody;

public class V2EyeCareRequest extends BaseRequest {

    /**
     * Sent as the duration form field; if it is never set, the int default 0 is sent as "0".
     */
    private int duration;

    @JSONField(serialize = false)
    private HttpCallback<V2EyeCareRequest, String> httpCallback;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public V2EyeCareRequest(Activity activity) {
        super(activity, ApiConfig.API_V2_EYE_CARE_DURATION);
    }

    @Override
    public HttpCallback<V2EyeCareRequest, String> getHttpCallback() {
        return this.httpCallback;
    }

    public V2EyeCareRequest setHttpCallback(HttpCallback<V2EyeCareRequest, String> httpCallback) {
        this.httpCallback = httpCallback;
        super.setTypeReference(new TypeReference<String>() {});
        // Building the body here freezes the duration value; setDuration(30) after this line
        // leaves the body at its earlier value.
        generateFormBody();
        return this;
    }

    private void generateFormBody() {
        // String.valueOf gives the decimal text, so duration 30 is sent as duration=30.
        super.setFormBody(new FormBody.Builder()
                .add("duration", String.valueOf(getDuration()))
                .build());
    }
}

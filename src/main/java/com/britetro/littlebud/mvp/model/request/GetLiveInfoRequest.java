/*
 * Requests the details of one live session by its numeric id and has the reply parsed as LiveBean
 * through the callback set in setHttpCallback.
 */
package com.britetro.littlebud.mvp.model.request;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;
import com.britetro.littlebud.mvp.model.bean.LiveBean;

public class GetLiveInfoRequest extends BaseRequest {

    @JSONField(serialize = false)
    private HttpCallback<GetLiveInfoRequest, LiveBean> httpCallback;

    public GetLiveInfoRequest(Activity activity, int liveId) {
        // %s formats the int in decimal, so liveId 42 gives live_id=42.
        super(activity, String.format("https://api.sproutlearn.example/course/live/?live_id=%s", liveId));
    }

    @Override
    public HttpCallback<GetLiveInfoRequest, LiveBean> getHttpCallback() {
        return httpCallback;
    }

    public GetLiveInfoRequest setHttpCallback(HttpCallback<GetLiveInfoRequest, LiveBean> httpCallback) {
        this.httpCallback = httpCallback;
        // The parse type is set together with the callback, so it always matches the callback's
        // LiveBean result type.
        super.setTypeReference(new TypeReference<LiveBean>(){});
        return this;
    }
}

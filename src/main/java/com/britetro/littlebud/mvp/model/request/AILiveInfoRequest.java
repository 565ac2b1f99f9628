/*
 * Request object whose URL is fixed at construction from the live id and token, and whose callback
 * receives the reply parsed as an AILiveBean.
 */
package com.britetro.littlebud.mvp.model.request;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;
import com.britetro.littlebud.mvp.model.bean.AILiveBean;

public class AILiveInfoRequest extends BaseRequest {
    /**
     * Left out of fastjson serialization, so the callback is not written into any JSON produced
     * from this request.
     */
    @JSONField(serialize = false)
    private HttpCallback<AILiveInfoRequest, AILiveBean> httpCallback;

    public AILiveInfoRequest(Activity activity, int liveId, String token) {
        super(activity,String.format("https://api.edu-company.example/course/ailive/?live_id=%s%s",liveId,token));
    }

    @Override
    public HttpCallback<AILiveInfoRequest, AILiveBean> getHttpCallback() {
        return httpCallback;
    }
    
    /**
     * Also registers the AILiveBean type reference, so the response type is known only once a
     * callback has been attached. Returns this for chaining.
     */
    public AILiveInfoRequest setHttpCallback(HttpCallback<AILiveInfoRequest, AILiveBean> httpCallback) {
        this.httpCallback = httpCallback;
        super.setTypeReference(new TypeReference<AILiveBean>(){});
        return this;
    }

}

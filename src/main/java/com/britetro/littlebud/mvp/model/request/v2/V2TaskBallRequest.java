/*
 * Describes one GET call to the task-ball endpoint, whose reply is parsed as a TaskBallBean and
 * handed to a callback. Callers set the callback with setHttpCallback, which also registers the
 * response type, and then call request().
 */
package com.britetro.littlebud.mvp.model.request.v2;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.lib.okhttp.ApiConfig;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;
import com.britetro.littlebud.mvp.model.bean.TaskBallBean;


public class V2TaskBallRequest extends BaseRequest {

    /**
     * Kept out of fastjson serialization, so the callback is never written out along with the
     * request object.
     */
    @JSONField(serialize = false)
    private HttpCallback<V2TaskBallRequest, TaskBallBean> httpCallback;

    public V2TaskBallRequest(Activity context) {
        super(context, ApiConfig.API_V2_TASKBALL);
    }

    @Override
    public HttpCallback<V2TaskBallRequest, TaskBallBean> getHttpCallback() {
        return httpCallback;
    }

    public V2TaskBallRequest setHttpCallback(HttpCallback<V2TaskBallRequest, TaskBallBean> httpCallback) {
        this.httpCallback = httpCallback;
        // The anonymous subclass keeps the TaskBallBean type at runtime so the base request can
        // parse the body into it.
        super.setTypeReference(new TypeReference<TaskBallBean>() {
        });
        return this;
    }

    @Override
    public void request() {
        super.get();
    }
}

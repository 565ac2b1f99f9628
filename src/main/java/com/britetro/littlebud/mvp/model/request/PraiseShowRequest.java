/*
 * Sends a like for one show, named by show_id, to a fixed endpoint and passes the reply to the
 * callback as a plain String.
 */
package com.britetro.littlebud.mvp.model.request;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;

public class PraiseShowRequest extends BaseRequest {

    /**
     * Stays 0 until setShow_id is called. It has no serialize = false mark, so fastjson includes
     * it when this object is serialized.
     */
    private int show_id;
    @JSONField(serialize = false)
    private HttpCallback<PraiseShowRequest, String> httpCallback;

    public PraiseShowRequest(Activity activity) {
        super(activity, "https://api.sproutlearn.example/message/star/");
    }

    @Override
    public HttpCallback<PraiseShowRequest, String> getHttpCallback() {
        return httpCallback;
    }

    public PraiseShowRequest setHttpCallback(HttpCallback<PraiseShowRequest, String> httpCallback) {
        this.httpCallback = httpCallback;
        super.setTypeReference(new TypeReference<String>() {
        });
        return this;
    }

    public int getShow_id() {
        return show_id;
    }

    public void setShow_id(int show_id) {
        this.show_id = show_id;
    }
}

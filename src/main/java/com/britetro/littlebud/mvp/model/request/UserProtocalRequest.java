/*
 * Fetches a protocol text of a given type from the user/protocal endpoint and decodes the reply as
 * a plain string, with the callback and response type attached through setHttpCallback.
 */
package com.britetro.littlebud.mvp.model.request;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;

public class UserProtocalRequest extends BaseRequest {

    @JSONField(serialize = false)
    private HttpCallback<UserProtocalRequest, String> httpCallback;

    public UserProtocalRequest(Activity activity, String type) {
        // String.format places the type into the query as given, so type "service" yields
        // ...?type=service, and a null type yields the text "null".
        super(activity, String.format("https://api.kidlearn.example/user/protocal/?type=%s", type));
    }

    @Override
    public HttpCallback<UserProtocalRequest, String> getHttpCallback() {
        return this.httpCallback;
    }

    public UserProtocalRequest setHttpCallback(HttpCallback<UserProtocalRequest, String> httpCallback) {
        this.httpCallback = httpCallback;
        super.setTypeReference(new TypeReference<String>() {});
        return this;
    }

}

/*
 * Fetches login parameters from a fixed login endpoint and has them parsed as WeChatLoginParam.
 * request() is overridden so the call goes through the base get().
 */
package com.britetro.littlebud.mvp.model.request;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;
import com.britetro.littlebud.lib.okhttp.response.WeChatLoginParam;

public class GetWeChatParamRequest extends BaseRequest {

    @JSONField(serialize = false)
    private HttpCallback<GetWeChatParamRequest, WeChatLoginParam> httpCallback;

    public GetWeChatParamRequest(Activity activity) {
        super(activity, "https://api.sproutlearn.example/user/login_via_ercode/");
    }

    @Override
    public HttpCallback<GetWeChatParamRequest, WeChatLoginParam> getHttpCallback() {
        return httpCallback;
    }

    public GetWeChatParamRequest setHttpCallback(HttpCallback<GetWeChatParamRequest, WeChatLoginParam> httpCallback) {
        this.httpCallback = httpCallback;
        // The anonymous TypeReference subclass keeps the target type at run time for fastjson.
        super.setTypeReference(new TypeReference<WeChatLoginParam>() {
        });
        return this;
    }

    @Override
    public void request() {
        // The callback that getHttpCallback returns is null until setHttpCallback has been called.
        super.get();
    }
}

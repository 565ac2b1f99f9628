/*
 * Request that sends a single form field, code, to the user get_wechat_union_id endpoint and hands
 * the reply, parsed as WechatResponseBean, to its callback.
 */
package com.britetro.littlebud.mvp.model.request;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;
import com.britetro.littlebud.mvp.model.bean.WechatResponseBean;

import okhttp3.FormBody;

public class AccessWechatRequest extends BaseRequest {
    private String code;
    @JSONField(serialize = false)
    private HttpCallback<AccessWechatRequest, WechatResponseBean> httpCallback;
    
    public AccessWechatRequest(Activity activity) {
        super(activity,"https://api.edu-company.example/user/get_wechat_union_id/");
    }

    @Override
    public HttpCallback<AccessWechatRequest, WechatResponseBean> getHttpCallback() {
        // The form body is rebuilt from the current code every time the callback is fetched. So
        // setCode may be called before or after setHttpCallback, as long as it comes before this
        // call.
        generateFormBody();
        return httpCallback;
    }

    private void generateFormBody() {
        super.setFormBody(
                new FormBody.Builder()
                        .add("code", getCode())
                        .build()
        );
    }
    
    /**
     * Stores the callback and registers the WechatResponseBean type reference for parsing;
     * building the form body is left to getHttpCallback.
     */
    public AccessWechatRequest setHttpCallback(HttpCallback<AccessWechatRequest, WechatResponseBean> httpCallback) {
        this.httpCallback = httpCallback;
        super.setTypeReference(new TypeReference<WechatResponseBean>(){});
        return this;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

/*
 * Asks a fixed URL for user info and adds no parameters of its own. setHttpCallback stores the
 * callback and tells the base class to parse the reply as UserInfoResponse, so the reply type is
 * known only after that call.
 */
package com.britetro.littlebud.mvp.model.request;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.lib.bean.user.UserInfoResponse;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;

/**
 * 获取当前登录用户（孩子）的信息
 */
public class UserInfoRequest extends BaseRequest {

    /**
     * Excluded from fastjson serialization.
     */
    @JSONField(serialize = false)
    private HttpCallback<UserInfoRequest, UserInfoResponse> httpCallback;

    public UserInfoRequest(Activity activity) {
        super(activity, "https://api.service.example/user/info/");
    }

    @Override
    public HttpCallback<UserInfoRequest, UserInfoResponse> getHttpCallback() {
        return httpCallback;
    }

    /**
     * Returns this so building and sending can be chained.
     */
    public UserInfoRequest setHttpCallback(HttpCallback<UserInfoRequest, UserInfoResponse> httpCallback) {
        this.httpCallback = httpCallback;
        super.setTypeReference(new TypeReference<UserInfoResponse>() {});
        return this;
    }
}

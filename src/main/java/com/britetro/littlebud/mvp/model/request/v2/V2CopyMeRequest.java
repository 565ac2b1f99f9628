/*
 * Issues a GET to API_V2_HOMEPAGE_COURSE, the same address V2CourseCenterRequest uses. Here the
 * reply is decoded only as a generic BaseBean rather than a course-center response.
 */
package com.britetro.littlebud.mvp.model.request.v2;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.lib.mvp.BaseBean;
import com.britetro.littlebud.lib.okhttp.ApiConfig;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;

public class V2CopyMeRequest extends BaseRequest {

    @JSONField(serialize = false)
    private HttpCallback<V2CopyMeRequest, BaseBean> httpCallback;

    public V2CopyMeRequest(Activity activity) {
        super(activity, ApiConfig.API_V2_HOMEPAGE_COURSE);
    }

    @Override
    public HttpCallback<V2CopyMeRequest, BaseBean> getHttpCallback() {
        return this.httpCallback;
    }

    public V2CopyMeRequest setHttpCallback(HttpCallback<V2CopyMeRequest, BaseBean> httpCallback) {
        this.httpCallback = httpCallback;
        // BaseBean as the target type means only the fields BaseBean declares are filled from the
        // reply.
        super.setTypeReference(new TypeReference<BaseBean>() {});
        return this;
    }

    @Override
    public void request() {
        super.get();
    }
}

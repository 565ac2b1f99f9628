/*
 * Fetches the list of gift categories from API_V2_USER_GIFT_CATEGORY with a GET and decodes it
 * into a list of V2GiftCategoryBean. The request carries no parameters. The caller attaches a
 * callback through setHttpCallback, which also records the list type, and then calls request().
 */
package com.britetro.littlebud.mvp.model.request.v2;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.bean.v2.V2GiftCategoryBean;
import com.britetro.littlebud.lib.okhttp.ApiConfig;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;

import java.util.List;

public class V2GiftCategoryRequest extends BaseRequest {

    @JSONField(serialize = false)
    private HttpCallback<V2GiftCategoryRequest, List<V2GiftCategoryBean>> httpCallback;

    public V2GiftCategoryRequest(Activity activity) {
        super(activity, ApiConfig.API_V2_USER_GIFT_CATEGORY);
    }

    @Override
    public HttpCallback<V2GiftCategoryRequest, List<V2GiftCategoryBean>> getHttpCallback() {
        return this.httpCallback;
    }

    public V2GiftCategoryRequest setHttpCallback(HttpCallback<V2GiftCategoryRequest, List<V2GiftCategoryBean>> httpCallback) {
        this.httpCallback = httpCallback;
        // The anonymous subclass keeps List<V2GiftCategoryBean> at runtime so each JSON array
        // element decodes into a V2GiftCategoryBean rather than a generic map.
        super.setTypeReference(new TypeReference<List<V2GiftCategoryBean>>() {});
        return this;
    }

    @Override
    public void request() {
        super.get();
    }
}

/*
 * Loads recommended shows from a fixed home-page endpoint and parses them as a List of
 * ChildShowDTO, the same element type NewestShowRequest uses.
 */
package com.britetro.littlebud.mvp.model.request;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.bean.ChildShowDTO;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;

import java.util.List;

public class RecommendShowRequest extends BaseRequest {

    @JSONField(serialize = false)
    private HttpCallback<RecommendShowRequest, List<ChildShowDTO>> httpCallback;

    public RecommendShowRequest(Activity activity) {
        super(activity, "https://api.sproutlearn.example/homepage/recommend_show/");
    }

    @Override
    public HttpCallback<RecommendShowRequest, List<ChildShowDTO>> getHttpCallback() {
        return httpCallback;
    }

    /**
     * Returns this to allow chaining.
     */
    public RecommendShowRequest setHttpCallback(HttpCallback<RecommendShowRequest, List<ChildShowDTO>> httpCallback) {
        this.httpCallback = httpCallback;
        // The anonymous subclass records List<ChildShowDTO> so fastjson can build the typed list.
        super.setTypeReference(new TypeReference<List<ChildShowDTO>>() {
        });
        return this;
    }
}

/*
 * Loads the newest shows from a fixed home-page endpoint and parses them as a List of
 * ChildShowDTO.
 */
package com.britetro.littlebud.mvp.model.request;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.bean.ChildShowDTO;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;

import java.util.List;

public class NewestShowRequest extends BaseRequest {

    @JSONField(serialize = false)
    private HttpCallback<NewestShowRequest, List<ChildShowDTO>> httpCallback;

    public NewestShowRequest(Activity activity) {
        super(activity, "https://api.sproutlearn.example/homepage/newest_show/");
    }

    @Override
    public HttpCallback<NewestShowRequest, List<ChildShowDTO>> getHttpCallback() {
        // Null until setHttpCallback has run.
        return httpCallback;
    }

    public NewestShowRequest setHttpCallback(HttpCallback<NewestShowRequest, List<ChildShowDTO>> httpCallback) {
        this.httpCallback = httpCallback;
        // The anonymous TypeReference subclass carries the ChildShowDTO element type past erasure.
        super.setTypeReference(new TypeReference<List<ChildShowDTO>>() {
        });
        return this;
    }
}

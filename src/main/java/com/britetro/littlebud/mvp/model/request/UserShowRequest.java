/*
 * Requests the child's showcase items for one course type from the user/show endpoint and decodes
 * the reply as a list of ChildShowDTO. The course type is fixed in the URL at construction, and
 * setHttpCallback attaches the callback together with the matching list type.
 */
package com.britetro.littlebud.mvp.model.request;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.bean.ChildShowDTO;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;

import java.util.List;

public class UserShowRequest extends BaseRequest {

    @JSONField(serialize = false)
    private HttpCallback<UserShowRequest, List<ChildShowDTO>> httpCallback;

    public UserShowRequest(Activity activity, int courseType) {
        // %s with an int prints its decimal value, so courseType 2 yields ...?course_type=2.
        super(activity, String.format("https://api.kidlearn.example/user/show/?course_type=%s", courseType));
    }


    @Override
    public HttpCallback<UserShowRequest, List<ChildShowDTO>> getHttpCallback() {
        return this.httpCallback;
    }

    public UserShowRequest setHttpCallback(HttpCallback<UserShowRequest, List<ChildShowDTO>> httpCallback) {
        this.httpCallback = httpCallback;
        // The List<ChildShowDTO> type survives erasure only through this anonymous TypeReference
        // subclass, which lets the JSON array decode into typed elements.
        super.setTypeReference(new TypeReference<List<ChildShowDTO>>() {});
        return this;
    }

}

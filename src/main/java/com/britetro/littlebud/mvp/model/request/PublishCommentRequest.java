/*
 * Posts a comment on a show, holding the show id and comment text as fields. The reply goes on as
 * a plain String through the callback set in setHttpCallback.
 */
package com.britetro.littlebud.mvp.model.request;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;

public class PublishCommentRequest extends BaseRequest {

    /**
     * Unset, show_id stays 0 and content stays null. Neither has the serialize = false mark the
     * callback carries, so fastjson would include both.
     */
    private int show_id;
    private String content;
    @JSONField(serialize = false)
    private HttpCallback<PublishCommentRequest, String> httpCallback;

    public PublishCommentRequest(Activity activity) {
        super(activity, "https://api.sproutlearn.example/message/comment/");
    }

    @Override
    public HttpCallback<PublishCommentRequest, String> getHttpCallback() {
        return httpCallback;
    }

    public PublishCommentRequest setHttpCallback(HttpCallback<PublishCommentRequest, String> httpCallback) {
        this.httpCallback = httpCallback;
        // String is the parse type, so the caller gets the reply text unmapped.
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

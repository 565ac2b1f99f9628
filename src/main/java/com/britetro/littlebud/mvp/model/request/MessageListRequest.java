/*
 * Fetches the inbox message list from a fixed endpoint with no parameters and parses it as a List
 * of InboxMsgBean.
 */
package com.britetro.littlebud.mvp.model.request;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;
import com.britetro.littlebud.mvp.model.bean.InboxMsgBean;

import java.util.List;

public class MessageListRequest extends BaseRequest {

    @JSONField(serialize = false)
    private HttpCallback<MessageListRequest, List<InboxMsgBean>> httpCallback;

    public MessageListRequest(Activity activity) {
        super(activity, "https://api.sproutlearn.example/message/message/");
    }

    @Override
    public HttpCallback<MessageListRequest, List<InboxMsgBean>> getHttpCallback() {
        return httpCallback;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public MessageListRequest setHttpCallback(HttpCallback<MessageListRequest, List<InboxMsgBean>> httpCallback) {
        this.httpCallback = httpCallback;
        // A raw List would lose InboxMsgBean; the anonymous subclass keeps it for fastjson.
        super.setTypeReference(new TypeReference<List<InboxMsgBean>>(){});
        return this;
    }
}

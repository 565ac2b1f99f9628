/*
 * Reads one message by its int id and has the reply parsed as MessageDetailDTO. The callback and
 * its parse type are set together in setHttpCallback and read back by getHttpCallback.
 */
package com.britetro.littlebud.mvp.model.request;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;
import com.britetro.littlebud.mvp.model.response.MessageDetailDTO;

public class MessageDetailRequest extends BaseRequest {

    @JSONField(serialize = false)
    private HttpCallback<MessageDetailRequest, MessageDetailDTO> httpCallback;

    public MessageDetailRequest(Activity activity, int messageId) {
        // messageId 15 gives message_id=15. A negative id is formatted with its minus sign, not
        // rejected.
        super(activity, String.format("https://api.sproutlearn.example/message/read_message/?message_id=%s", messageId));
    }

    @Override
    public HttpCallback<MessageDetailRequest, MessageDetailDTO> getHttpCallback() {
        return httpCallback;
    }

    public MessageDetailRequest setHttpCallback(HttpCallback<MessageDetailRequest, MessageDetailDTO> httpCallback) {
        this.httpCallback = httpCallback;
        super.setTypeReference(new TypeReference<MessageDetailDTO>() {
        });
        return this;
    }
}

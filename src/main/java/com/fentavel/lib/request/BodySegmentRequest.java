/*
 * Describes one form-encoded POST to a body-segmentation endpoint, whose reply is parsed into
 * BodySegmentResponse. Set image_url or image_base64 and return_grayscale first, then call
 * setHttpCallback. That call fixes the response type and copies the current field values into the
 * form body, and request() then posts it. Setters called after setHttpCallback do not change the
 * body unless setHttpCallback runs again.
 */
package com.fentavel.lib.request;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;
import com.fentavel.lib.response.BodySegmentResponse;

import java.io.File;

import okhttp3.FormBody;

public class BodySegmentRequest extends BaseRequest {

    /**
     * Excluded from fastjson serialization, so the callback is never written out as a request
     * field.
     */
    @JSONField(serialize = false)
    private HttpCallback<BodySegmentRequest, BodySegmentResponse> httpCallback;

    /**
     * Empty by default, so an unset image source is still sent, as an empty parameter.
     */
    private String image_url = "";
    private File image_file;
    private String image_base64 = "";
    private int return_grayscale = 0;

    public BodySegmentRequest(Activity activity) {
        super(activity, "https://api-cn.faceplusplus.com/humanbodypp/v2/segment");
    }

    @Override
    public HttpCallback<BodySegmentRequest, BodySegmentResponse> getHttpCallback() {
        return httpCallback;
    }

    public BodySegmentRequest setHttpCallback(HttpCallback<BodySegmentRequest, BodySegmentResponse> httpCallback) {
        this.httpCallback = httpCallback;
        // The anonymous subclass keeps the generic type, so the reply can be parsed as
        // BodySegmentResponse.
        super.setTypeReference(new TypeReference<BodySegmentResponse>() {
        });
        generateFormBody();
        return this;
    }

    private void generateFormBody() {
        FormBody formBody = new FormBody.Builder()
                .add("api_key", "YOUR_API_KEY")
                .add("api_secret", "YOUR_API_SECRET")
                .add("image_url", getImage_url())
                .add("image_base64", getImage_base64())
                .add("return_grayscale", String.valueOf(return_grayscale))
                .build();
        super.setFormBody(formBody);
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setReturn_grayscale(int return_grayscale) {
        this.return_grayscale = return_grayscale;
    }

    public void setImage_base64(String image_base64) {
        this.image_base64 = image_base64;
    }

    public String getImage_base64() {
        return image_base64;
    }

    public int getReturn_grayscale() {
        return return_grayscale;
    }

    @Override
    public void request() {
        super.post();
    }
}

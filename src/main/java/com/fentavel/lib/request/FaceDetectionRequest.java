/*
 * Describes one form-encoded POST to a face-detection endpoint, whose reply is parsed as
 * FaceDetectionResponse. Fill image_url or image_base64 and return_grayscale, then call
 * setHttpCallback. That call records the callback and the response type and builds the form body
 * from the fields as they are at that moment; request() posts that body. The landmark and
 * attribute options keep their defaults because this class has no setters for them.
 */
package com.fentavel.lib.request;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;
import com.fentavel.lib.response.FaceDetectionResponse;

import java.io.File;

import okhttp3.FormBody;

public class FaceDetectionRequest extends BaseRequest {

    /**
     * Kept out of fastjson serialization, so only the request parameters are written out.
     */
    @JSONField(serialize = false)
    private HttpCallback<FaceDetectionRequest, FaceDetectionResponse> httpCallback;

    /**
     * Empty by default, so an unset image source is still sent, as an empty parameter.
     */
    private String image_url = "";
    private File image_file;
    private String image_base64 = "";
    private int return_grayscale = 0;
    /**
     * Always sent as the text "0", since nothing here changes it.
     */
    private int return_landmark = 0;
    /**
     * This comma-separated list is sent verbatim as return_attributes.
     */
    private String return_attributes = "age,gender,headpose";

    /**
     * These class constants are added to every form body.
     */
    private static final String api_key = "YOUR_API_KEY";
    private static final String api_secret = "YOUR_API_SECRET";


    public FaceDetectionRequest(Activity activity) {
        super(activity, "https://api-cn.faceplusplus.com/facepp/v3/detect");
    }

    @Override
    public HttpCallback<FaceDetectionRequest, FaceDetectionResponse> getHttpCallback() {
        return httpCallback;
    }

    public FaceDetectionRequest setHttpCallback(HttpCallback<FaceDetectionRequest, FaceDetectionResponse> httpCallback) {
        this.httpCallback = httpCallback;
        // The anonymous subclass keeps the generic type, so the reply can be parsed as
        // FaceDetectionResponse.
        super.setTypeReference(new TypeReference<FaceDetectionResponse>() {
        });
        generateFormBody();
        return this;
    }

    /**
     * All seven parameters are always added, and the numbers go as decimal text, e.g.
     * return_grayscale 1 becomes "1".
     */
    private void generateFormBody() {
        FormBody formBody = new FormBody.Builder()
                .add("api_key", api_key)
                .add("api_secret", api_secret)
                .add("image_url", getImage_url())
                .add("image_base64", getImage_base64())
                .add("return_landmark", String.valueOf(return_landmark))
                .add("return_attributes", return_attributes)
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

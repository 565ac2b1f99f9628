/*
 * Sends an edited child profile as a form body to the update_profile endpoint and expects a plain
 * string reply. The caller fills the five profile fields through the setters and then calls
 * setHttpCallback. That call stores the callback and the response type and builds the form body
 * from the field values as they stand at that moment. A setter called after setHttpCallback
 * changes nothing that is sent unless setHttpCallback is called again.
 */
package com.britetro.littlebud.mvp.model.request;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;

import okhttp3.FormBody;

public class UserProfileRequest extends BaseRequest {

    /**
     * Profile values sent as form parameters of the same names; they are read only when
     * generateFormBody runs.
     */
    private String avatar;
    private String ai_avatar;
    private String nickname;
    private String birthday;
    private String gender;

    /**
     * Excluded from fastjson serialization so the callback is never part of the request's JSON
     * form.
     */
    @JSONField(serialize = false)
    private HttpCallback<UserProfileRequest, String> httpCallback;

    public UserProfileRequest(Activity activity) {
        super(activity, "https://api.kidlearn.example/user/update_profile/");
    }

    @Override
    public HttpCallback<UserProfileRequest, String> getHttpCallback() {
        return this.httpCallback;
    }

    public UserProfileRequest setHttpCallback(HttpCallback<UserProfileRequest, String> httpCallback) {
        this.httpCallback = httpCallback;
        super.setTypeReference(new TypeReference<String>() {});
        // The body is built here, so every field meant to be sent must be set before this call.
        generateFormBody();
        return this;
    }

    /**
     * Adds all five keys in a fixed order, each with its getter's current value; a field never set
     * is handed to FormBody.Builder.add as null.
     */
    private void generateFormBody() {
        super.setFormBody(new FormBody.Builder()
                .add("avatar", getAvatar())
                .add("ai_avatar", getAi_avatar())
                .add("nickname", getNickname())
                .add("birthday", getBirthday())
                .add("gender", getGender())
                .build());
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAi_avatar() {
        return ai_avatar;
    }

    public void setAi_avatar(String ai_avatar) {
        this.ai_avatar = ai_avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

}

/*
 * Carries the profile fields for a registration call and sends them as an OkHttp form body.
 * Setting the callback registers a String type reference with the base class and builds the form
 * from the current field values. All six setters must therefore run before setHttpCallback; later
 * setter calls change the fields but not the body already handed to the base. The callback field
 * is excluded from fastjson serialization.
 */
package com.britetro.littlebud.lib.okhttp.request;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;

import okhttp3.FormBody;

public class RegisterRequest extends BaseRequest {
    @JSONField(serialize = false)
    private HttpCallback<RegisterRequest, String> httpCallback;

    private String union_id;
    private String avatar;
    private String ai_avatar;
    private String nickname;
    private String birthday;
    private String gender;

    public RegisterRequest(Activity activity) {
        super(activity, "https://api.service.example/user/register/");
    }

    @Override
    public HttpCallback<RegisterRequest, String> getHttpCallback() {
        return httpCallback;
    }

    public RegisterRequest setHttpCallback(HttpCallback<RegisterRequest, String> httpCallback) {
        this.httpCallback = httpCallback;

        super.setTypeReference(new TypeReference<String>() {});
        // The body is built here rather than in the constructor because the fields are still unset
        // right after construction.
        generateFormBody();

        return this;
    }

    private void generateFormBody() {
        // The form keys match the member names, so the server receives keys such as nickname and
        // gender. A second setHttpCallback call rebuilds the body from the then-current values and
        // replaces it.
        FormBody formBody = new FormBody.Builder()
            .add("union_id", getUnion_id())
            .add("avatar", getAvatar())
            .add("ai_avatar", getAi_avatar())
            .add("nickname", getNickname())
            .add("birthday", getBirthday())
            .add("gender", getGender())
            .build();
        super.setFormBody(formBody);
    }

    public String getAi_avatar() {
        return ai_avatar;
    }

    public void setAi_avatar(String ai_avatar) {
        this.ai_avatar = ai_avatar;
    }

    public String getUnion_id() {
        return union_id;
    }

    public void setUnion_id(String union_id) {
        this.union_id = union_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

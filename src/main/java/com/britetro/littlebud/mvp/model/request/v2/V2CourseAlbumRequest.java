/*
 * Loads one course's album by id with a GET and decodes the reply into a V2CoursesAlbumBean. The
 * id is fixed into the URL when the object is constructed. setHttpCallback attaches the callback
 * and the matching response type, and request() then sends the call.
 */
package com.britetro.littlebud.mvp.model.request.v2;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.bean.v2.V2CoursesAlbumBean;
import com.britetro.littlebud.lib.okhttp.ApiConfig;
import com.britetro.littlebud.lib.okhttp.BaseRequest;
import com.britetro.littlebud.lib.okhttp.HttpCallback;

public class V2CourseAlbumRequest extends BaseRequest {

    @JSONField(serialize = false)
    private HttpCallback<V2CourseAlbumRequest, V2CoursesAlbumBean> httpCallback;

    public V2CourseAlbumRequest(Activity activity, int courseId) {
        // The course id fills the placeholder in API_V2_COURSE_ALBUM, so for example courseId 15
        // replaces that placeholder with "15"; changing the id means building a new request.
        super(activity, String.format(ApiConfig.API_V2_COURSE_ALBUM, courseId));
    }

    @Override
    public HttpCallback<V2CourseAlbumRequest, V2CoursesAlbumBean> getHttpCallback() {
        return this.httpCallback;
    }

    public V2CourseAlbumRequest setHttpCallback(HttpCallback<V2CourseAlbumRequest, V2CoursesAlbumBean> httpCallback) {
        this.httpCallback = httpCallback;
        // The TypeReference fixes the decode target so the callback receives a V2CoursesAlbumBean.
        super.setTypeReference(new TypeReference<V2CoursesAlbumBean>() {});
        return this;
    }

    @Override
    public void request() {
        super.get();
    }
}

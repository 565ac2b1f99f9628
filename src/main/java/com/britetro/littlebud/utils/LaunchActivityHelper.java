/*
 * Static launch helpers that each build an Intent for one target screen, put their inputs under
 * fixed string keys and start it from the given context. The key names are the contract with the
 * receiving activities, and some keys carry different data per target. openNativeH5 chooses
 * between a native H5 page and the general web screen by matching URL paths. openAILive picks
 * between two live activities from a device check. Video goes to TbsVideo instead of an Intent.
 */
package com.britetro.littlebud.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.britetro.littlebud.bean.AIRecordInfo;
import com.britetro.littlebud.bean.index.CategoryBean;
import com.britetro.littlebud.lib.okhttp.ApiConfig;
import com.britetro.littlebud.lib.utils.JLogUtil;
import com.britetro.littlebud.lib.utils.SystemUtil;
import com.britetro.littlebud.mvp.model.bean.CourseBean;
import com.britetro.littlebud.mvp.model.bean.LiveBean;
import com.britetro.littlebud.mvp.model.bean.WorkShowBean;
import com.britetro.littlebud.mvp.model.response.CourseDetailResponse;
import com.britetro.littlebud.ui.AILiveActivity_;
import com.britetro.littlebud.ui.AIReportActivity_;
import com.britetro.littlebud.ui.ARShowDetailActivity_;
import com.britetro.littlebud.ui.BoxAILiveActivity_;
import com.britetro.littlebud.ui.CommonNativeH5Activity_;
import com.britetro.littlebud.ui.CommonWebActivity_;
import com.britetro.littlebud.ui.CourseCategoryActivity_;
import com.britetro.littlebud.ui.CourseDetailActivity_;
import com.britetro.littlebud.ui.LearningActivity_;
import com.britetro.littlebud.ui.MyCourseActivity_;
import com.britetro.littlebud.ui.StarsListActivity_;
import com.britetro.littlebud.ui.V2CourseDetailActivity_;
import com.tencent.smtt.sdk.TbsVideo;
import com.fentavel.camera.AILivePlayerActivity_;
import com.fentavel.camera.ARPreviewActivity_;
import com.fentavel.camera.clip.AdvARRecorderActivity_;

import java.util.List;

/**
 * activity跳转帮助类
 */
public class LaunchActivityHelper {

    /**
     * Paths are checked in order and the first substring match wins. For example, a URL containing
     * /common/h5/recruit?x=1 maps to H5_NATIVE_RECRUIT. url must not be null, because contains is
     * called on it.
     */
    public static void openNativeH5(Context context, String url) {

        String nativeUrl = "";
        if (url.contains("/common/h5/study-guide")) {
            nativeUrl = ApiConfig.H5_NATIVE_STUDY_GUIDE;
        } else if (url.contains("/common/h5/recruit")) {
            nativeUrl = ApiConfig.H5_NATIVE_RECRUIT;
        } else if (url.contains("/common/h5/activity")) {
            nativeUrl = ApiConfig.H5_NATIVE_ACTIVITY;
        }

        // With no matching path, the URL opens in the general web screen with crossDomain false
        // and an empty title.
        if (TextUtils.isEmpty(nativeUrl)) {
            // 返回空字符串，直接用wap的h5访问
            openWebsite(context, false, "", url);
        } else {
            Intent intent = new Intent(context, CommonNativeH5Activity_.class);
            // Only the configured native address is passed, so any query parameters in the
            // incoming url are not forwarded.
            intent.putExtra("KEY_STRING", nativeUrl);
            context.startActivity(intent);
        }

    }

    /**
     * The cross-domain flag travels under the generic KEY_BOOLEAN key; the receiver reads it
     * there.
     */
    public static void openWebsite(Context context, boolean crossDomain, String websiteName, String website) {
        JLogUtil.d("openWebsite() called with: " + "context = [" + context + "], title = [" + websiteName + "], url = [" + website + "]");
        Intent intent = new Intent(context, CommonWebActivity_.class);
        intent.putExtra("KEY_WEBSITE", website);
        intent.putExtra("KEY_WEB_TITLE", websiteName);
        intent.putExtra("KEY_BOOLEAN", crossDomain);
        context.startActivity(intent);
    }

    /**
     * The system picks the handler for the parsed URI; if nothing can view it, startActivity
     * throws ActivityNotFoundException.
     */
    public static void openWebsiteWithSystemBrowser(Context context, String website) {
        JLogUtil.d("openWebsiteWithSystemBrowser() called with: " + "context = [" + context + "], url = [" + website + "]");
        Uri uri = Uri.parse(website);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }


    /**
     * With html true, the string is sent as page content under KEY_WEB_CONTENT, otherwise as an
     * address under KEY_WEBSITE. Unlike the other overload, no KEY_BOOLEAN flag is set.
     */
    public static void openWebsite(Context context, String title, String website, boolean html) {
        Intent intent = new Intent(context, CommonWebActivity_.class);
        if (html) {
            intent.putExtra("KEY_WEB_CONTENT", website);
        } else {
            intent.putExtra("KEY_WEBSITE", website);
        }
        intent.putExtra("KEY_WEB_TITLE", title);
        context.startActivity(intent);
    }


    public static void openARShowRecord(Context context, int courseId, int chapterId, String mascotList) {
        Intent intent = new Intent(context, AdvARRecorderActivity_.class);
        intent.putExtra("KEY_COURSE_ID", courseId);
        intent.putExtra("KEY_CHAPTER_ID", chapterId);
        intent.putExtra("KEY_MASCOT_LIST", mascotList);
        context.startActivity(intent);
    }

    /**
     * Uses the same course and chapter keys as openARShowRecord, and adds the rule text under the
     * generic KEY_STRING.
     */
    public static void openARShowPreview(Context context, int courseId, int chapterId, String ruleText, String mascotList) {
        Intent intent = new Intent(context, ARPreviewActivity_.class);
        intent.putExtra("KEY_COURSE_ID", courseId);
        intent.putExtra("KEY_CHAPTER_ID", chapterId);
        intent.putExtra("KEY_STRING", ruleText);
        intent.putExtra("KEY_MASCOT_LIST", mascotList);
        context.startActivity(intent);
    }

    /**
     * This overload and the CourseDetailResponse one start the same activity but use
     * KEY_SERIALIZABLE_BEAN and KEY_SERIALIZABLE_BEAN_2, so the receiver can tell which object it
     * was given.
     */
    public static void openCourseDetail(Context context, @NonNull CourseBean courseBean) {
        Intent intent = new Intent(context, CourseDetailActivity_.class);
        intent.putExtra("KEY_SERIALIZABLE_BEAN", courseBean);
        context.startActivity(intent);
    }

    public static void openCourseDetailV2(Context context, int courseId, String thumbImage) {
        Intent intent = new Intent(context, V2CourseDetailActivity_.class);
        intent.putExtra("KEY_ID", courseId);
        intent.putExtra("KEY_STRING_URL", thumbImage);
        context.startActivity(intent);
    }

    public static void openCourseDetail(Context context, @NonNull CourseDetailResponse courseDetailResponse) {
        Intent intent = new Intent(context, CourseDetailActivity_.class);
        intent.putExtra("KEY_SERIALIZABLE_BEAN_2", courseDetailResponse);
        context.startActivity(intent);
    }

    public static void openShowDetail(Context context, @NonNull WorkShowBean workShowBean) {
        Intent intent = new Intent(context, ARShowDetailActivity_.class);
        intent.putExtra("KEY_SERIALIZABLE_BEAN", workShowBean);
        context.startActivity(intent);
    }

    public static void openCourseLearning(Context context, @NonNull CourseDetailResponse courseDetailResponse) {
        Intent intent = new Intent(context, LearningActivity_.class);
        intent.putExtra("KEY_SERIALIZABLE_BEAN_2", courseDetailResponse);
        context.startActivity(intent);
    }

    /**
     * A null category starts the screen with no extra, leaving the receiver to handle the missing
     * bean.
     */
    public static void openCourseListByCategory(Context context, @Nullable CategoryBean categoryBean) {
        Intent intent = new Intent(context, CourseCategoryActivity_.class);
        if (null != categoryBean) {
            intent.putExtra("KEY_SERIALIZABLE_BEAN", categoryBean);
        }
        context.startActivity(intent);
    }

    public static void openMyCourseActivity(Context context) {
        context.startActivity(new Intent(context, MyCourseActivity_.class));
    }

    public static void openLive(Context context, @NonNull LiveBean liveBean) {
        openAILive(context, liveBean);
    }

    public static void openAILive(Context context, LiveBean liveBean) {
        Intent intent = new Intent(context, AILiveActivity_.class);
        // Both targets receive the same two extras, so only the activity class depends on
        // SystemUtil.isGTKingBox().
        if (SystemUtil.isGTKingBox()) {
            intent = new Intent(context, BoxAILiveActivity_.class);
        }
        intent.putExtra("KEY_INTEGER", liveBean.getId());
        intent.putExtra("KEY_INTEGER_ADV", liveBean.getVersion());
        context.startActivity(intent);
    }

    /**
     * The bundle's keys are read by TbsVideo.openVideo, and the title is passed through as given.
     */
    public static void openVideoWithTbs(Context context, String videoUrl, String title) {
        Bundle bundle = new Bundle();
        //设置视频的拓展属性，方便传递一些视频信息，当前支持的选项是"screenMode"
        bundle.putInt("screenMode", 102);
        bundle.putString("title", title);
        TbsVideo.openVideo(context, videoUrl, bundle);
    }

    public static void openStarsList(Context context, String dataJson) {
        Intent intent = new Intent(context, StarsListActivity_.class);
        intent.putExtra("KEY_JSON", dataJson);
        context.startActivity(intent);
    }

    public static void openLiveReportDetail(Context context, int liveId) {
        Intent intent = new Intent(context, AIReportActivity_.class);
        // The numeric id is sent as a string under KEY_STRING, so the receiver reads it as text.
        intent.putExtra("KEY_STRING", String.valueOf(liveId));
        context.startActivity(intent);
    }

    public static void openAILiveReplay(Context context, List<AIRecordInfo> recordInfoList) {
        Intent intent = new Intent(context, AILivePlayerActivity_.class);
        // The list is serialized to a JSON string with fastjson, and the player must parse
        // KEY_JSON back into records.
        intent.putExtra("KEY_JSON", JSON.toJSONString(recordInfoList));
        context.startActivity(intent);
    }
}

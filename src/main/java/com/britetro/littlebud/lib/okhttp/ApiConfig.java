package com.britetro.littlebud.lib.okhttp;

/**
 * Addresses of the V2 API and of the native H5 pages. Templates with %s are filled by the caller
 * with String.format.
 */
public class ApiConfig {
    private static final String API_V2 = "https://api.sproutlearn.example/v2/";

    public static final String API_V2_START = API_V2 + "start/";
    public static final String API_V2_TASKBALL = API_V2 + "taskball/";
    public static final String API_V2_HOMEPAGE_COURSE = API_V2 + "homepage/course/";
    /** %s: app category id */
    public static final String API_V2_HOMEPAGE_COURSE_BY_CATEGORY = API_V2 + "homepage/course/?app_cat_id=%s";
    /** %s: course id */
    public static final String API_V2_COURSE_DETAIL = API_V2 + "course/detail/?course_id=%s";
    /** %s: course id */
    public static final String API_V2_COURSE_ALBUM = API_V2 + "course/album/?course_id=%s";
    public static final String API_V2_COURSE_RECEIVE_FREE = API_V2 + "course/receive_free/";
    public static final String API_V2_EYE_CARE_DURATION = API_V2 + "user/eye_care_duration/";
    public static final String API_V2_USER_COURSE = API_V2 + "user/course/";
    public static final String API_V2_USER_GIFT_CATEGORY = API_V2 + "user/gift_category/";
    /** %s: sub course id */
    public static final String API_V2_USER_REPORT_COURSE = API_V2 + "user/report/course/?sub_course_id=%s";
    public static final String API_V2_USER_REPORT_LEARNING_TIME = API_V2 + "user/report/learning_time/";

    public static final String H5_ABOUT_US = "https://api.sproutlearn.example/common/h5/about-us/";
    /** Native versions of the H5 pages, fetched as NativeH5Response. */
    public static final String H5_NATIVE_STUDY_GUIDE = API_V2 + "common/native_h5/?page=study-guide";
    public static final String H5_NATIVE_RECRUIT = API_V2 + "common/native_h5/?page=recruit";
    public static final String H5_NATIVE_ACTIVITY = API_V2 + "common/native_h5/?page=activity";
    /** %s: course id */
    public static final String H5_NATIVE_COURSE_INTRO = API_V2 + "common/native_h5/?page=course-intro&course_id=%s";
}

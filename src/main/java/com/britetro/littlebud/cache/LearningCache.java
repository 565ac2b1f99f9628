/*
 * Keeps the course detail currently being learned in one static slot shared by all callers:
 * caching replaces any earlier value, cleaning sets it to null, and reading before any cache call
 * returns null.
 */
package com.britetro.littlebud.cache;

import com.britetro.littlebud.mvp.model.response.CourseDetailResponse;

public class LearningCache {
    private static CourseDetailResponse mCourseDetailResponse;

    public static CourseDetailResponse getCurrLearningCourse() {
        return mCourseDetailResponse;
    }

    public static void cacheLearningCourse(CourseDetailResponse courseDetailResponse) {
        mCourseDetailResponse = courseDetailResponse;
    }

    public static void cleanLearningCourse() {
        mCourseDetailResponse = null;
    }
}

/*
 * Groups a user's courses into two lists, subject and course, both of CourseDetailResponse. The id
 * and image fallbacks of that type therefore apply to every entry. Either list is null until set.
 */
package com.britetro.littlebud.mvp.model.response;

import java.util.List;


public class UserCourseResponse {


    private List<CourseDetailResponse> subject;
    private List<CourseDetailResponse> course;

    public List<CourseDetailResponse> getCourse() {
        return course;
    }

    public void setCourse(List<CourseDetailResponse> course) {
        this.course = course;
    }

    public List<CourseDetailResponse> getSubject() {
        return subject;
    }

    public void setSubject(List<CourseDetailResponse> subject) {
        this.subject = subject;
    }
}

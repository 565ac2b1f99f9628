/*
 * Holds the home page payload in four lists: banners, category icons, and two course lists, course
 * and subject. Like UserCourseResponse, both course lists hold CourseDetailResponse entries.
 * Nothing is derived: each getter returns the stored list, which is null until set.
 */
package com.britetro.littlebud.mvp.model.response.homepage;

import com.britetro.littlebud.bean.index.BannerBean;
import com.britetro.littlebud.bean.index.CategoryBean;
import com.britetro.littlebud.mvp.model.response.CourseDetailResponse;

import java.util.List;



public class HomepageResponse {

    private List<BannerBean> banner;
    /**
     * Category entries arrive under the name icon and are read through getIcon.
     */
    private List<CategoryBean> icon;
    private List<CourseDetailResponse> course;
    private List<CourseDetailResponse> subject;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public List<CategoryBean> getIcon() {
        return icon;
    }

    public void setIcon(List<CategoryBean> icon) {
        this.icon = icon;
    }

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

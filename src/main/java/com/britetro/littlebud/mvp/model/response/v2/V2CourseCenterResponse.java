/*
 * Holds the course-center payload as two lists: top_categorys of V2CategoryBean and
 * course_categorys of V2CourseCategoryBean. Since the class is Serializable, Java serialization of
 * a filled instance succeeds only if the list elements are Serializable too. The getters and
 * setters neither check nor copy.
 */
package com.britetro.littlebud.mvp.model.response.v2;

import com.britetro.littlebud.bean.v2.V2CategoryBean;
import com.britetro.littlebud.bean.v2.V2CourseCategoryBean;

import java.io.Serializable;
import java.util.List;


public class V2CourseCenterResponse implements Serializable {

    private List<V2CategoryBean> top_categorys;
    private List<V2CourseCategoryBean> course_categorys;

    public List<V2CategoryBean> getTop_categorys() {
        return top_categorys;
    }

    public void setTop_categorys(List<V2CategoryBean> top_categorys) {
        this.top_categorys = top_categorys;
    }

    public List<V2CourseCategoryBean> getCourse_categorys() {
        return course_categorys;
    }

    public void setCourse_categorys(List<V2CourseCategoryBean> course_categorys) {
        this.course_categorys = course_categorys;
    }
}

/*
 * View contract that extends IViewAdvance with two callbacks: a success callback that receives a
 * list of CourseBean, and a failure callback that receives an error message.
 */
package com.britetro.littlebud.mvp.view;

import com.britetro.littlebud.lib.mvp.IViewAdvance;
import com.britetro.littlebud.mvp.model.bean.CourseBean;

import java.util.List;

public interface ICourseCategoryView extends IViewAdvance {
    void onRequestSuccess(List<CourseBean> list);
    void onRequestFailed(String errorMsg);
}

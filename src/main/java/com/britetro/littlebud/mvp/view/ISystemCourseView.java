/*
 * View contract that extends IViewAdvance with two callbacks: a success callback that receives a
 * list of CourseDetailResponse, and a failure callback that receives an error message string.
 */
package com.britetro.littlebud.mvp.view;

import com.britetro.littlebud.lib.mvp.IViewAdvance;
import com.britetro.littlebud.mvp.model.response.CourseDetailResponse;

import java.util.List;

public interface ISystemCourseView extends IViewAdvance {
    void onRequestSuccess(List<CourseDetailResponse> list);
    void onRequestFailed(String errorMsg);
}

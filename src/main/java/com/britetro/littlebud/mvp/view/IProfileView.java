/*
 * View contract that extends IViewAdvance with two callbacks: a success callback that receives a
 * list of WorkShowBean, and a failure callback that receives an error message.
 */
package com.britetro.littlebud.mvp.view;

import com.britetro.littlebud.lib.mvp.IViewAdvance;
import com.britetro.littlebud.mvp.model.bean.WorkShowBean;

import java.util.List;

public interface IProfileView extends IViewAdvance {

    void onRequestSuccess(List<WorkShowBean> list);
    void onRequestFailed(String errorMsg);
}

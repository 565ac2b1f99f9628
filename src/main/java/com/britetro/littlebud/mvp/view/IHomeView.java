/*
 * View contract that extends IViewAdvance with a success callback taking an IndexBean list and a
 * failure callback taking an error message.
 */
package com.britetro.littlebud.mvp.view;

import com.britetro.littlebud.bean.index.IndexBean;
import com.britetro.littlebud.lib.mvp.IViewAdvance;

import java.util.List;

public interface IHomeView extends IViewAdvance{

    void onRequestSuccess(List<IndexBean> list);
    void onRequestFailed(String errorMsg);
}

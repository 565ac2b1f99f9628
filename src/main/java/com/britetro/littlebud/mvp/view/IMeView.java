/*
 * View contract that extends IViewAdvance with a success callback taking a ChildShowDTO list and a
 * failure callback taking an error message.
 */
package com.britetro.littlebud.mvp.view;

import com.britetro.littlebud.bean.ChildShowDTO;
import com.britetro.littlebud.lib.mvp.IViewAdvance;

import java.util.List;

public interface IMeView extends IViewAdvance {

    void onRequestSuccess(List<ChildShowDTO> list);
    void onRequestFailed(String errorMsg);
}

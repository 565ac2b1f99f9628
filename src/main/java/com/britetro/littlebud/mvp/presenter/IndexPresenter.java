/*
 * Fetches the user's info once per getUserInfo call and keeps the stored account in step with it.
 * A result is saved as login info through SAccountUtil. Any failure is logged and followed by
 * SAccountUtil.logout.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.lib.account.SAccountUtil;
import com.britetro.littlebud.lib.adapter.HttpCallbackAdapter;
import com.britetro.littlebud.lib.bean.user.UserInfoResponse;
import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.utils.JLogUtil;
import com.britetro.littlebud.mvp.model.IIndexModel;
import com.britetro.littlebud.mvp.model.request.UserInfoRequest;
import com.britetro.littlebud.mvp.view.IIndexView;

import javax.inject.Inject;

/**
 * 功能:首页逻辑
 */
public class IndexPresenter extends BasePresenter<IIndexModel, IIndexView> {

    @Inject
    public IndexPresenter(IIndexModel iIndexModel, IIndexView iIndexView) {
        super(iIndexModel, iIndexView);
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        UserInfoRequest infoRequest = new UserInfoRequest(null);
        infoRequest.setHttpCallback(new HttpCallbackAdapter<UserInfoRequest, UserInfoResponse>() {
            @Override
            public void onResult(UserInfoRequest req, UserInfoResponse response) {
                // The whole response is handed to saveLoginInfo; nothing is read or checked here
                // first.
                SAccountUtil.saveLoginInfo(response);
            }

            @Override
            public void onFail(UserInfoRequest req, int code, String msg) {
                JLogUtil.e(TAG, "onFail() called with: req = [" + req + "], code = [" + code + "], msg = [" + msg + "]");
                // Logout runs for every code that reaches onFail, not only for one kind of error,
                // so any failed fetch ends the stored login.
                SAccountUtil.logout();
            }
        }).get();
    }
}

/*
 * Home feed screen. It loads index items through the presenter, shows them in a six-column grid,
 * and shows the account avatar, nickname and a new-message dot in the toolbar. Loading starts in
 * initData and repeats when the login state changes or the network comes back; EventBus delivers
 * both events on the main thread. The presenter reports back through onRequestSuccess or
 * onRequestFailed. Tapping a live item stores it in mLiveBean and calls requestAILivePermission,
 * which opens the live screen for it. The denial and never-ask-again handlers show dialogs that
 * either retry or open app settings.
 */
package com.britetro.littlebud.ui.fragment;

import android.Manifest;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.britetro.littlebud.R;
import com.britetro.littlebud.adapter.IndexMultiAdapter;
import com.britetro.littlebud.bean.index.IndexBean;
import com.britetro.littlebud.di.component.DaggerHomeComponent;
import com.britetro.littlebud.di.module.HomeModule;
import com.britetro.littlebud.lib.account.SAccountUtil;
import com.britetro.littlebud.lib.adapter.HttpCallbackAdapter;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;
import com.britetro.littlebud.lib.base.BaseNormalFragmentAdv;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.lib.dialog.CustomDialogHelper;
import com.britetro.littlebud.lib.event.LoginStateChangedEvent;
import com.britetro.littlebud.lib.mvp.BaseModel;
import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.mvp.IModel;
import com.britetro.littlebud.lib.mvp.IViewAdvance;
import com.britetro.littlebud.lib.utils.GlideStaticUtils;
import com.britetro.littlebud.lib.utils.JListKit;
import com.britetro.littlebud.mvp.model.bean.LiveBean;
import com.britetro.littlebud.mvp.model.request.HaveNewMsgRequest;
import com.britetro.littlebud.mvp.presenter.HomePresenter;
import com.britetro.littlebud.mvp.view.IHomeView;
import com.britetro.littlebud.ui.InboxActivity_;
import com.britetro.littlebud.ui.LoginRegActivity_;
import com.britetro.littlebud.ui.MainActivity_;
import com.britetro.littlebud.ui.UserInfoActivity_;
import com.britetro.littlebud.utils.LaunchActivityHelper;
import com.fentavel.lib.event.NetworkChangedEvent;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.LongClick;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.harry.fastdagger.annotation.MvpFastDagger;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 主页：首页推荐流
 */
@MvpFastDagger(name = "Home", scopeClazz = PerActivity.class, iBaseModelClazz = IModel.class, iBaseViewClazz = IViewAdvance.class, modules = {AppModule.class}, basePresenterClazz = BasePresenter.class, dependencies = {AppComponent.class}, baseModelImpClazz = BaseModel.class)
@EFragment(R.layout.fragment_home)
@RuntimePermissions
public class HomeFragment extends BaseNormalFragmentAdv<HomePresenter> implements IHomeView {

    @ViewById(R.id.id_container_toolbar)
    View mToolbarContainer;
    @ViewById(R.id.id_rv_index)
    RecyclerView mRecyclerView;
    @ViewById(R.id.id_iv_has_new_msg)
    ImageView ivHasNewMsg;
    @ViewById(R.id.id_iv_toolbar_index_avatar)
    ImageView ivAvatar;
    @ViewById(R.id.id_tv_profile_name)
    TextView tvNickname;

    ViewGroup mToolbarLayout;

    // Starts empty so the adapter has a list before the first response. onRequestSuccess replaces
    // the reference, and the click handler reads the field rather than a captured list, so
    // mItems.get(position) always uses the list currently shown.
    private List<IndexBean> mItems = JListKit.newArrayList();
    private IndexMultiAdapter mAdapter;
    /**
     * 点击的直播课，授权后进入
     */
    private LiveBean mLiveBean;

    @Override
    protected void setupFragmentComponent(AppComponent appComponent) {
        DaggerHomeComponent.builder()
                .appComponent(appComponent)
                .homeModule(new HomeModule(this))
                .build()
                .inject(this);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    // A login or logout redraws the toolbar identity, then requests the feed and the message check
    // again.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStateChangedEvent(LoginStateChangedEvent event) {
        displayUserInfo();
        getDataFromNet();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangedEvent(NetworkChangedEvent event) {
        // Only a change to connected triggers a reload; a disconnect leaves the current items on
        // screen.
        if (event.isConnected()) {
            getDataFromNet();
        }
    }

    @Override
    protected void initData() {
        // The adapter must exist before getDataFromNet, because onRequestSuccess calls
        // mAdapter.setNewData without a null check.
        setToolbarPaddingWhenTransStatusBar(mToolbarLayout);
        initAdapter();
        displayUserInfo();
        getDataFromNet();
    }

    @Override
    protected void getDataFromNet() {
        // Both the feed request and the message check are started here; the message check does not
        // wait for the feed result.
        showLoading();
        mPresenter.initHomepage();
        checkNewMessage();
    }

    private void initAdapter() {
        // The guard keeps one adapter and one set of listeners if initData runs again.
        if (mAdapter == null) {
            // The second argument handles taps on courses inside an item, opening course learning
            // for the tapped entry.
            mAdapter = new IndexMultiAdapter(mItems, response -> LaunchActivityHelper.openCourseLearning(getActivity(), response));
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                IndexBean bean = mItems.get(position);
                // Only live items react to a whole-item tap. The bean is kept in mLiveBean so
                // requestAILivePermission can read it, including when the denial dialog calls it
                // again.
                if (bean.getType() == IndexBean.TYPE_LIVE) {
                    mLiveBean = bean.getLiveBean();
                    requestAILivePermission();
                }
            });
            // 6列：推荐课程一行3个，学员秀一行2个
            mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 6));
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    private void displayUserInfo() {
        // Logged in: the avatar is loaded as a circle with the mascot as placeholder, and the
        // nickname is shown. Logged out: the mascot image and the not-logged-in label are shown
        // instead.
        if (SAccountUtil.hasLogin()) {
            GlideStaticUtils.displayCircleImage(SAccountUtil.getAvatar(), R.mipmap.ic_mascot_avatar, ivAvatar);
            tvNickname.setText(SAccountUtil.getNickname());
        } else {
            ivAvatar.setImageResource(R.mipmap.ic_mascot_avatar);
            tvNickname.setText("未登录");
        }
    }

    private void checkNewMessage() {
        // Logged-out users get the dot hidden, and no request is sent.
        if (!SAccountUtil.hasLogin()) {
            ivHasNewMsg.setVisibility(View.GONE);
            return;
        }
        new HaveNewMsgRequest(getActivity()).setHttpCallback(new HttpCallbackAdapter<HaveNewMsgRequest, String>() {
            @Override
            public void onResult(HaveNewMsgRequest request, String result) {
                // The response arrives asynchronously, so the dot is only touched if the field is
                // still set.
                if (ivHasNewMsg != null) {
                    // getBooleanValue treats a missing have_message key as false and hides the
                    // dot; for example, {"have_message":true} shows it.
                    ivHasNewMsg.setVisibility(JSON.parseObject(result).getBooleanValue("have_message") ? View.VISIBLE : View.GONE);
                }
            }

            // A failed check is ignored, leaving the dot as it was.
            @Override
            public void onFail(HaveNewMsgRequest request, int code, String msg) {
            }
        }).get();
    }

    @Override
    public void onRequestSuccess(List<IndexBean> list) {
        // The adapter gets the same list object that mItems now holds, so click positions match
        // what is displayed.
        mItems = list;
        mAdapter.setNewData(mItems);
    }

    @Override
    public void onRequestFailed(String errorMsg) {
        // Failures only show the error text; the current items stay on screen.
        showLoadErrorMsg(errorMsg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter exists only after initData, so lifecycle calls before that point are
        // skipped.
        if (mAdapter != null) {
            mAdapter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdapter != null) {
            mAdapter.onPause();
        }
    }

    @Click({R.id.id_btn_inbox, R.id.id_iv_toolbar_index_avatar, R.id.id_tv_profile_name})
    void onClick(View view) {
        // Avatar and nickname share one branch: logged-in users go to their profile, others go to
        // login and registration.
        switch (view.getId()) {
            case R.id.id_btn_inbox:
                launchActivity(InboxActivity_.class);
                break;
            case R.id.id_iv_toolbar_index_avatar:
            case R.id.id_tv_profile_name:
                if (SAccountUtil.hasLogin()) {
                    launchActivity(UserInfoActivity_.class);
                } else {
                    launchActivity(LoginRegActivity_.class);
                }
                break;
        }
    }

    /**
     * 长按进入开发者菜单
     */
    @LongClick(R.id.id_btn_home_door)
    void onLongClick(View view) {
        // Opens MainActivity_ whatever the login state.
        launchActivity(MainActivity_.class);
    }

    @NeedsPermission({Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void requestAILivePermission() {
        // Does nothing if no live item has been tapped yet.
        if (mLiveBean != null) {
            LaunchActivityHelper.openAILive(getActivity(), mLiveBean);
        }
    }

    @OnPermissionDenied({Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onDenied() {
        CustomDialogHelper.DialogParam param = new CustomDialogHelper.DialogParam();
        param.setTitle("授权被拒绝");
        // The app name fills the first two placeholders and the bracketed permission list fills
        // the third.
        param.setMessage(String.format("为保证%s的正常使用，请为%s授予%s权限。", mAppName, mAppName,
                "[麦克风/相机/存储]"));
        param.setPositiveBtnText("重新授权");
        param.setNegativeBtnText("取消");
        CustomDialogHelper.showCustomConfirmDialog(getActivity(), param, new CustomDialogHelper.NativeDialogCallback() {
            @Override
            public void onConfirm() {
                // Retry calls requestAILivePermission again, which reuses the stored mLiveBean.
                requestAILivePermission();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @OnNeverAskAgain({Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onNeverAsk() {
        CustomDialogHelper.DialogParam param = new CustomDialogHelper.DialogParam();
        param.setTitle("授权被拒绝");
        // Same placeholder order as the denial message, but the text comes from the
        // permission_tips_never_ask string resource.
        param.setMessage(getString(R.string.permission_tips_never_ask, mAppName, mAppName,
                "[麦克风/相机/存储]"));
        param.setPositiveBtnText("应用设置");
        param.setNegativeBtnText("取消");
        CustomDialogHelper.showCustomConfirmDialog(getActivity(), param, new CustomDialogHelper.NativeDialogCallback() {
            @Override
            public void onConfirm() {
                // Sets the base-class flag isGoToAppSettings, then opens this app's settings page
                // through the host activity. The host must be a BaseNormalActivityAdv, or the cast
                // fails.
                isGoToAppSettings = true;
                ((BaseNormalActivityAdv) getActivity()).openAppDetailSettings();
            }

            @Override
            public void onCancel() {
            }
        });
    }
}

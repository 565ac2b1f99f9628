/*
 * Hosts a three-step sign-in flow (login, profile completion and phone binding) as fragments in
 * one container, showing one at a time by index. The launch flag read from the intent extra picks
 * the starting step: edit-only opens on the profile step, and bind-only jumps straight to phone
 * binding and hides the back arrow. EventBus events delivered on the main thread can switch the
 * visible step or raise a bind-phone prompt. Back presses walk the index down one step at a time
 * until the login step, where default back handling runs. Three ornament images spin while the
 * screen is in the foreground.
 */
package com.britetro.littlebud.ui.v2;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.event.BindPhoneGuideEvent;
import com.britetro.littlebud.lib.adapter.CustomDialogCallbackAdapter;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;
import com.britetro.littlebud.lib.cache.SharedPreferencesUtil;
import com.britetro.littlebud.lib.dialog.CustomDialogHelper;
import com.britetro.littlebud.lib.update.CheckUpdateUtil;
import com.britetro.littlebud.lib.utilcode.FragmentUtils;
import com.britetro.littlebud.lib.utils.JListKit;
import com.britetro.littlebud.ui.v2.fragment.V2BindPhoneFragment;
import com.britetro.littlebud.ui.v2.fragment.V2BindPhoneFragment_;
import com.britetro.littlebud.ui.v2.fragment.V2LoginFragment_;
import com.britetro.littlebud.ui.v2.fragment.V2RegImproveFragment_;
import com.fentavel.lib.event.FragmentChangeEvent;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.ViewsById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EActivity(R.layout.activity_v2_login_reg)
public class V2LoginRegActivity extends BaseNormalActivityAdv {

    @ViewById(R.id.id_iv_custom_toolbar_back)
    ImageView mToolbarBack;

    @ViewsById({R.id.id_iv_ornament_1, R.id.id_iv_ornament_2, R.id.id_iv_ornament_3})
    List<ImageView> ornamentList;

    /**
     * One animation per ornament image, loaded once in init and restarted by resumeRotate after
     * onPause cancels it.
     */
    private Animation mRotateAnim1;
    private Animation mRotateAnim2;
    private Animation mRotateAnim3;

    public static final String FLAG_EDIT_ONLY = "FLAG_EDIT_ONLY";
    public static final String FLAG_BIND_ONLY = "FLAG_BIND_ONLY";

    /**
     * Slots 0, 1 and 2 hold the login, profile and phone-binding fragments, and curIndex names the
     * slot that is shown.
     */
    private Fragment[] mFragments = new Fragment[3];
    private int curIndex = 0;
    /**
     * Set once the bind step is entered directly or from the prompt, after which back ends the
     * activity instead of stepping between fragments.
     */
    private boolean isShowBindPhoneGuide = false;
    /**
     * Guards resumeRotate so the ornaments are started once per foreground period, and onPause
     * clears it.
     */
    private boolean isAnimation = false;

    @Extra("KEY_STRING")
    String mFlag ="";

    private boolean isEditOnly() {
        return FLAG_EDIT_ONLY.equals(mFlag);
    }

    private boolean isBindOnly() {
        return FLAG_BIND_ONLY.equals(mFlag);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindPhoneGuideEvent(BindPhoneGuideEvent event) {
        // The subscriber runs on the main thread, so the dialog can be shown directly from here.
        showBindPhoneGuideDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFragmentChangeEvent(FragmentChangeEvent event) {
        // The position comes from the event unchecked and becomes the new curIndex.
        changeFragment(event.getPosition());
    }

    @AfterViews
    void init() {
        // Must be set before initFragments, which adds the fragments with curIndex as the first to
        // show, so edit-only opens on slot 1.
        if (isEditOnly()) {
            curIndex = 1;
        }

        initFragments();
        // 启动装饰旋转动画
        startOrnamentAnimation();

        // Defaults to true when the key was never stored, so the label reads as up to date and is
        // disabled. A disabled view gets no clicks, so the update check in onClick only runs when
        // a newer version was recorded.
        boolean isLastVersion = SharedPreferencesUtil.getBoolean("KEY_IS_LATEST_VERSION", true);
        tvVersionName.setEnabled(!isLastVersion);
        tvVersionName.setText(String.format("版本：%s（%s）", "2.0.2", isLastVersion ? "已是最新" : "点击更新"));

        // Runs after initFragments because change2bindOnly casts slot 2, which is only filled
        // there.
        if (isBindOnly()) {
            change2bindOnly();
        }
    }

    @ViewById(R.id.id_tv_version)
    TextView tvVersionName;

    private void showBindPhoneGuideDialog() {
        CustomDialogHelper.DialogParam param = new CustomDialogHelper.DialogParam("你还没有绑定手机号哦~绑定手机号可以收到更多订阅信息哦。");
        param.setTitle("绑定手机号");
        param.setPositiveBtnText("马上绑定");
        param.setNegativeBtnText("直接学习");
        // Confirming moves to the bind step, and cancelling ends the activity instead of returning
        // to the flow.
        CustomDialogHelper.showCustomConfirmDialog(getActivity(), param, new CustomDialogCallbackAdapter() {
            @Override
            public void onConfirm() {
                change2bindOnly();
            }

            @Override
            public void onCancel() {
                killMyself();
            }
        });
    }

    private void change2bindOnly() {
        // Jumps straight to slot 2, skipping login and profile. The guide flag makes back close
        // the screen, and the arrow is hidden so it offers no other way out.
        curIndex = 2;
        isShowBindPhoneGuide = true;
        ((V2BindPhoneFragment) mFragments[2]).setBindOnly(true);
        changeFragment(curIndex);
        mToolbarBack.setVisibility(View.INVISIBLE);
    }

    /**
     * 开启装饰旋转动画
     */
    private void startOrnamentAnimation() {
        mRotateAnim1 = AnimationUtils.loadAnimation(this, R.anim.anim_clock_rotate_1);
        mRotateAnim2 = AnimationUtils.loadAnimation(this, R.anim.anim_clock_rotate_2);
        mRotateAnim3 = AnimationUtils.loadAnimation(this, R.anim.anim_clock_rotate_3);
        // Starts the ornaments at once; the onResume that follows in the same launch returns early
        // because isAnimation is already true.
        resumeRotate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mRotateAnim1 != null) {
            mRotateAnim1.cancel();
        }
        if (mRotateAnim2 != null) {
            mRotateAnim2.cancel();
        }
        if (mRotateAnim3 != null) {
            mRotateAnim3.cancel();
        }
        // Reset so the next onResume starts the ornaments again.
        isAnimation = false;

    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeRotate();
    }

    private void resumeRotate() {
        if (isAnimation) {
            return;
        }
        // Skips when the animations are not loaded yet or no ornament views were found.
        if (mRotateAnim1 == null || mRotateAnim2 == null || mRotateAnim3 == null || JListKit.isEmpty(ornamentList)) {
            return;
        }
        isAnimation = true;
        ornamentList.get(0).startAnimation(mRotateAnim1);
        ornamentList.get(1).startAnimation(mRotateAnim2);
        ornamentList.get(2).startAnimation(mRotateAnim3);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    private void initFragments() {
        mFragments[0] = new V2LoginFragment_();

        V2RegImproveFragment_ fragment_ = new V2RegImproveFragment_();
        fragment_.setEditOnly(isEditOnly());
        mFragments[1] = fragment_;
        mFragments[2] = new V2BindPhoneFragment_();
        // Adds all three fragments to the container, passing curIndex as the one to show first.
        FragmentUtils.add(getSupportFragmentManager(), mFragments, R.id.id_frame_login_v2, curIndex);
        changeFragment(curIndex);
    }

    private void changeFragment(int index) {
        curIndex = index;
        FragmentUtils.showHide(curIndex, mFragments);
    }

    @Click({R.id.id_iv_custom_toolbar_back, R.id.id_tv_version})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_iv_custom_toolbar_back:
                onBackPressed();
                break;
            case R.id.id_tv_version:// 版本更新
                CheckUpdateUtil.getInstance().checkUpdateByUser(this);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A bind step entered directly has no earlier step to go back to, so the activity ends.
        if (isShowBindPhoneGuide) {
            killMyself();
            return;
        }

        if (isEditOnly()) {
            super.onBackPressed();
            return;
        }
        // Example: from the bind step (2), back goes to profile (1), then to login (0), and only
        // the next press at 0 reaches the default handling. The <= test also sends negative
        // indexes there.
        if (curIndex <= 0) {
            // On the login step, a press in QR-code mode first switches the login fragment back
            // out of that mode, and only the following press leaves.
            if (curIndex == 0) {// 登录页回退：二维码模式下先切回微信登录界面
                V2LoginFragment_ fragment_ = (V2LoginFragment_) mFragments[0];
                if (fragment_.isQrCodeMode()) {
                    fragment_.change2WechatLoginUI();
                    return;
                }
            }
            super.onBackPressed();
        } else {
            changeFragment(curIndex - 1);
        }
    }
}

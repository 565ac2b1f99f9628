/*
 * Collects a child's name, birthday, gender and avatar, then either registers a new account or
 * updates the current profile, depending on editOnly. Clicks reach onClick, which toggles gender,
 * opens the birthday or avatar dialogs, or runs onNextStep; onNextStep validates the form and
 * branches to onUpdateInfo or onRegister. Registration chains three requests: register, a union-id
 * login that stores the token, then a user-info fetch that saves the account. Avatar choice goes
 * through takePicture, whose permission check runs in V2RegImproveFragment_, and the clipped URLs
 * come back in onActivityResult from SAccountUtil's static fields.
 */
package com.britetro.littlebud.ui.v2.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.event.UserInfoUpdateEvent;
import com.britetro.littlebud.lib.account.SAccountUtil;
import com.britetro.littlebud.lib.adapter.HttpCallbackAdapter;
import com.britetro.littlebud.lib.app.ActivityStackManger;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;
import com.britetro.littlebud.lib.base.BaseSimpleFragment;
import com.britetro.littlebud.lib.bean.user.UserInfoResponse;
import com.britetro.littlebud.lib.dialog.CustomDialogHelper;
import com.britetro.littlebud.lib.net.bean.LocalTokenCache;
import com.britetro.littlebud.lib.okhttp.HttpManager;
import com.britetro.littlebud.lib.okhttp.request.RegisterRequest;
import com.britetro.littlebud.lib.okhttp.request.WechatLoginRequest;
import com.britetro.littlebud.lib.okhttp.response.LoginResponse;
import com.britetro.littlebud.lib.utils.GlideStaticUtils;
import com.britetro.littlebud.lib.utils.JLogUtil;
import com.britetro.littlebud.mvp.model.request.UserInfoRequest;
import com.britetro.littlebud.mvp.model.request.UserProfileRequest;
import com.britetro.littlebud.ui.v2.V2LearningActivity_;
import com.britetro.littlebud.ui.v2.V2LoginRegActivity_;
import com.fentavel.lib.clip.AvatarClipActivity;
import com.fentavel.lib.clip.AvatarClipActivity_;
import com.fentavel.lib.event.FragmentChangeEvent;
import com.fentavel.lib.widget.BottomBirthdayDialog;
import com.fentavel.lib.widget.BottomCheckPictureDialog;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.ViewsById;
import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@EFragment(R.layout.fragment_v2_improve)
@RuntimePermissions
public class V2RegImproveFragment extends BaseSimpleFragment {

    /**
     * Request code for the clip screen started in takePicture; onActivityResult ignores results
     * that carry any other code.
     */
    public static final int REQUEST_CLIP_AVATAR = 1;

    @ViewById(R.id.id_et_child_name)
    EditText etChildName;

    @ViewById(R.id.id_tv_birthday)
    TextView tvBirthday;

    @ViewById(R.id.id_iv_improve_avatar)
    ImageView ivAvatar;

    @ViewById(R.id.id_btn_login_next_step)
    ImageView btnNextStep;

    @ViewById(R.id.id_tv_login_title)
    TextView tvTitle;

    @ViewById(R.id.id_iv_ai_live_avatar)
    ImageView ivAIAvatar;

    @ViewsById({R.id.id_iv_selected_boy, R.id.id_iv_selected_girl})
    List<ImageView> sexCheckedIcons;

    /**
     * Starts as boy and is replaced by the saved value in edit mode; both submit paths send it as
     * "male" or "female".
     */
    private boolean isBoy = true;

    /**
     * Chooses edit mode over registration. It is read in initData and onNextStep, so setEditOnly
     * has to run before initData for the screen to open in edit mode.
     */
    private boolean editOnly;
    /**
     * In registration both URLs stay empty until a clip succeeds, and both submit paths refuse to
     * send while mAIAvatarUrl is empty.
     */
    private String mAvatarUrl = "";
    private String mAIAvatarUrl = "";

    @Override
    protected void initData() {
        // In edit mode the URLs are seeded from the saved account, so an update without a new
        // photo resends the current ones; the title and button image are swapped too.
        if (editOnly) {
            mAvatarUrl = SAccountUtil.getAvatar();
            mAIAvatarUrl = SAccountUtil.getAIAvatar();
            tvTitle.setText("修改资料");
            displayUserInfo();
            btnNextStep.setImageResource(R.mipmap.ic_btn_v2_done);
            // Moves focus to the avatar image, away from the name field.
            ivAvatar.setFocusable(true);
            ivAvatar.setFocusableInTouchMode(true);
            ivAvatar.requestFocus();
        }
        // Hidden in both modes; the AI avatar URL is only carried in requests, never shown here.
        ivAIAvatar.setVisibility(View.GONE);
    }

    private void displayUserInfo() {
        etChildName.setText(SAccountUtil.getNickname());
        tvBirthday.setText(SAccountUtil.getBirthday());
        GlideStaticUtils.displayCircleImage(SAccountUtil.getAvatar(), R.mipmap.ic_v2_dft_avatar, ivAvatar);
        isBoy = SAccountUtil.isBoy();
        updateSexChecked();
    }

    private void updateSexChecked() {
        // Index 0 is the boy tick and index 1 the girl tick, in @ViewsById order; exactly one is
        // visible. Both views must exist, since the list holds only the ticks found in the layout.
        sexCheckedIcons.get(0).setVisibility(isBoy ? View.VISIBLE : View.INVISIBLE);
        sexCheckedIcons.get(1).setVisibility(isBoy ? View.INVISIBLE : View.VISIBLE);
    }

    @Click({R.id.id_iv_boy, R.id.id_iv_girl, R.id.id_tv_birthday, R.id.id_btn_upload_avatar, R.id.id_btn_login_next_step,
            R.id.id_iv_improve_avatar})
    public void onClick(View view) {
        // The upload button and the avatar image share one action; the birthday text itself opens
        // the date picker.
        switch (view.getId()) {
            case R.id.id_iv_boy:
                isBoy = true;
                updateSexChecked();
                break;

            case R.id.id_iv_girl:
                isBoy = false;
                updateSexChecked();
                break;

            case R.id.id_btn_upload_avatar:
            case R.id.id_iv_improve_avatar:
                showModifyAvatarDialog();
                break;

            case R.id.id_btn_login_next_step:
                onNextStep();
                break;

            case R.id.id_tv_birthday:
                showModifyBirthdayDialog();
                break;
        }
    }

    private void onNextStep() {
        // Birthday is checked before the name, so with both blank only the birthday prompt
        // appears. The name is trimmed: "  Tom " is sent as "Tom" and "   " counts as empty; the
        // birthday text is not trimmed.
        String birthday = tvBirthday.getText().toString();
        if (TextUtils.isEmpty(birthday)) {
            showToast("请选择宝贝生日");
            return;
        }
        String nickName = etChildName.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            showToast("请输入宝贝的名字");
            return;
        }

        // Both branches get the same validated values and differ only in the request sent and what
        // follows success.
        if (editOnly) {
            onUpdateInfo(birthday, nickName);
        } else {
            onRegister(birthday, nickName);
        }
    }


    /**
     * 更新用户信息
     */
    private void onUpdateInfo(final String birthday, final String nickName) {
        // Same rule as in onRegister: without an AI avatar URL the user is asked to upload a
        // front-facing photo and nothing is sent.
        if (TextUtils.isEmpty(mAIAvatarUrl)) {
            showMessage("为了更好的展示小朋友的学习成果，请上传带小朋友正脸的照片。");
            return;
        }
        UserProfileRequest request = new UserProfileRequest(null);
        request.setAvatar(mAvatarUrl);
        request.setAi_avatar(mAIAvatarUrl);
        request.setNickname(nickName);
        request.setBirthday(birthday);
        request.setGender(isBoy ? "male" : "female");
        request.setHttpCallback(new HttpCallbackAdapter<UserProfileRequest, String>() {

            @Override
            public void onStart() {
                showLoading("正在修改资料...");
            }

            @Override
            public void onResult(UserProfileRequest req, String data) {
                // On success the saved account is refreshed from the server rather than patched
                // locally.
                syncUserInfo();
            }

            @Override
            public void onFail(UserProfileRequest req, int errCode, String errMsg) {
                // On failure the form stays filled so the user can retry.
                showToast(errMsg);
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        }).post();
    }

    /**
     * 同步用户个人信息
     */
    public void syncUserInfo() {
        // On success this saves the profile, closes V2LoginRegActivity_, and posts
        // UserInfoUpdateEvent 100 ms later instead of immediately. On failure the error is shown
        // and V2LoginRegActivity_ is closed, since the profile update itself was accepted.
        new UserInfoRequest(null).setHttpCallback(new HttpCallbackAdapter<UserInfoRequest, UserInfoResponse>() {

            @Override
            public void onResult(UserInfoRequest req, UserInfoResponse data) {
                //保存信息
                SAccountUtil.saveLoginInfo(data);
                ActivityStackManger.getInstance().finishActivity(V2LoginRegActivity_.class);
                // new Handler() uses the Looper of the thread running this callback, so the event
                // is posted on that thread.
                new Handler().postDelayed(() -> EventBus.getDefault().post(new UserInfoUpdateEvent()), 100);
            }

            @Override
            public void onFail(UserInfoRequest req, int errCode, String errMsg) {
                JLogUtil.e(TAG, "onFail() called with: req = [" + req + "], code = [" + errCode + "], msg = [" + errMsg + "]");
                showToast(errMsg);
                ActivityStackManger.getInstance().finishActivity(V2LoginRegActivity_.class);
            }

        }).get();
    }

    /**
     * 注册流程
     */
    private void onRegister(String birthday, String nickName) {
        if (TextUtils.isEmpty(mAIAvatarUrl)) {
            showMessage("为了更好的展示小朋友的学习成果，请上传带小朋友正脸的照片。");
            return;
        }
        // The union id from LocalTokenCache is sent here and again by the login that follows.
        RegisterRequest request = new RegisterRequest(getActivity());
        request.setGender(isBoy ? "male" : "female");
        request.setAvatar(mAvatarUrl);
        request.setAi_avatar(mAIAvatarUrl);
        request.setBirthday(birthday);
        request.setNickname(nickName);
        request.setUnion_id(LocalTokenCache.getUnionId());
        request.setHttpCallback(new HttpCallbackAdapter<RegisterRequest, String>() {
            @Override
            public void onStart() {
                showLoading("正在注册...");
            }

            @Override
            public void onResult(RegisterRequest request, String bean) {
                // Registration returns no token, so a login by union id follows to get one; true
                // marks the registration path.
                onWechatAuthSuccess(true);
            }

            @Override
            public void onFail(RegisterRequest request, int code, String msg) {
                showMessage(msg);
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        }).post();
    }

    /**
     * 获取WechatToken
     */
    private void onWechatAuthSuccess(final boolean isRegCallback) {
        // Logs in with the cached union id; the returned string is treated as the session token.
        WechatLoginRequest request = new WechatLoginRequest(getActivity());
        request.setUnion_id(LocalTokenCache.getUnionId());
        request.setHttpCallback(new HttpCallbackAdapter<WechatLoginRequest, String>() {

            @Override
            public void onStart() {
                showLoading("正在验证...");
            }

            @Override
            public void onResult(WechatLoginRequest req, String data) {
                // The token goes, in order, to the local cache, the HTTP client's header, and
                // SAccountUtil.syncTokenInfo wrapped in a LoginResponse; the user-info request
                // below is only sent after the header is set.
                LocalTokenCache.setLocalCacheToken(data);
                JLogUtil.d("登录成功");
                HttpManager.getInstance().setTokenHeader(data);
                LoginResponse response = new LoginResponse();
                response.setToken(data);
                SAccountUtil.syncTokenInfo(response);

                // On the registration path a FragmentChangeEvent(2) is posted and user info is
                // saved without launching V2LearningActivity_; otherwise the fetch ends by
                // launching it. In this class only the registration path calls here.
                if (isRegCallback) {
                    EventBus.getDefault().post(new FragmentChangeEvent(2));
                    getUserInfo(false);
                } else {
                    getUserInfo(true);
                }
            }

            @Override
            public void onFail(WechatLoginRequest req, int errCode, String errMsg) {
                showToast(errMsg);
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

        }).post();
    }

    /**
     * Saves the fetched account with SAccountUtil. needJump also decides error handling: with true
     * a failure is shown to the user, with false it is only logged.
     */
    public void getUserInfo(final boolean needJump) {
        new UserInfoRequest(getActivity()).setHttpCallback(new HttpCallbackAdapter<UserInfoRequest, UserInfoResponse>() {

            @Override
            public void onResult(UserInfoRequest req, UserInfoResponse data) {
                JLogUtil.d("用户信息：" + data);
                //保存信息
                SAccountUtil.saveLoginInfo(data);

                if (needJump) {
                    jump2Index();
                }
            }

            @Override
            public void onFail(UserInfoRequest req, int errCode, String errMsg) {
                JLogUtil.e(TAG, "onFail() called with: req = [" + req + "], code = [" + errCode + "], msg = [" + errMsg + "]");
                if (needJump) {
                    showMessage(errMsg);
                }
            }

        }).get();
    }

    private void jump2Index() {
        launchActivity(V2LearningActivity_.class);
    }

    private void showModifyAvatarDialog() {
        // Both choices go through takePicture, which on a V2RegImproveFragment_ instance checks
        // camera and storage permissions first; the type tells the clip screen to use the camera
        // or the album.
        new BottomCheckPictureDialog(getActivity()) {
            @Override
            protected void onPhoto() {
                // 1: take a photo
                V2RegImproveFragment.this.takePicture(AvatarClipActivity.TYPE_PICK_PHOTO);
            }

            @Override
            protected void onTakeAlbum() {
                // 2: pick from album
                V2RegImproveFragment.this.takePicture(AvatarClipActivity.TYPE_PICK_ALBUM);
            }
        }.show();
    }

    /**
     * Last type passed to takePicture, reused by the retry in onDenied.
     */
    private int mType;

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
            .WRITE_EXTERNAL_STORAGE})
    void takePicture(int type) {
        // The type is also passed under "KEY_EXTRA_TYPE"; the result arrives in onActivityResult
        // with REQUEST_CLIP_AVATAR.
        mType = type;
        Intent intent = new Intent(getActivity(), AvatarClipActivity_.class);
        intent.putExtra("KEY_EXTRA_TYPE", type);
        startActivityForResult(intent, REQUEST_CLIP_AVATAR);
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
            .WRITE_EXTERNAL_STORAGE})
    void onDenied() {
        CustomDialogHelper.DialogParam param = new CustomDialogHelper.DialogParam();
        param.setTitle("授权被拒绝");
        // mAppName fills the first two placeholders and the permission label the third.
        param.setMessage(String.format("为保证%s的正常使用，请为%s授予%s权限。", mAppName, mAppName,
                "[拍照/存储]"));
        param.setPositiveBtnText("重新授权");
        param.setNegativeBtnText("退出");
        CustomDialogHelper.showCustomConfirmDialog(getActivity(), param, new
                CustomDialogHelper.NativeDialogCallback() {
                    @Override
                    public void onConfirm() {
                        takePicture(mType);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
            .WRITE_EXTERNAL_STORAGE})
    void onNeverAsk() {
        CustomDialogHelper.DialogParam param = new CustomDialogHelper.DialogParam();
        param.setTitle("授权被拒绝");
        param.setMessage(getString(R.string.permission_tips_never_ask, mAppName, mAppName,
                "[拍照/存储]"));
        param.setPositiveBtnText("应用设置");
        param.setNegativeBtnText("退出");
        CustomDialogHelper.showCustomConfirmDialog(getActivity(), param, new CustomDialogHelper
                .NativeDialogCallback() {
            @Override
            public void onConfirm() {
                // The flag is set before leaving. The host activity must be a
                // BaseNormalActivityAdv or the cast throws.
                isGoToAppSettings = true;
                ((BaseNormalActivityAdv) getActivity()).openAppDetailSettings();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed clips leave the current URLs and image unchanged.
        if (requestCode == REQUEST_CLIP_AVATAR) {
            if (resultCode == Activity.RESULT_OK) {
                // The URLs are read from SAccountUtil's static fields, not from the returned
                // Intent, so they hold whatever was stored there when the result arrives.
                mAvatarUrl = SAccountUtil.sAvatarUrl;
                mAIAvatarUrl = SAccountUtil.sAIAvatarUrl;
                GlideStaticUtils.displayCircleImage(mAvatarUrl, R.mipmap.ic_mascot_avatar, ivAvatar);
            }
        }
    }

    /**
     * Takes effect on the title, button and pre-filled fields only if called before initData;
     * onNextStep reads it at each submit.
     */
    public void setEditOnly(boolean editOnly) {
        this.editOnly = editOnly;
    }

    private void showModifyBirthdayDialog() {
        String birthday = tvBirthday.getText().toString().trim();
        // The picker opens at the current birthday text, empty on a new form; its confirmed value
        // goes back into tvBirthday, which onNextStep reads.
        BottomBirthdayDialog dialog = new BottomBirthdayDialog(getActivity(), birthday) {
            @Override
            public void onConfirm(String birthday) {
                tvBirthday.setText(birthday);
            }
        };
        dialog.show();
    }

}

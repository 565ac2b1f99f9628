/*
 * Shows the signed-in user's avatar, nickname, birthday and gender, lets the user edit each one,
 * and saves the whole profile to the server after every change. Values are first read from
 * SAccountUtil into the text views and into mAvatar and mGender. Each edit dialog writes its new
 * value onto the screen, and sendModifyRequest then builds the request from those screen values. A
 * successful save calls syncUserInfo, which reloads the profile and stores it through
 * SAccountUtil. View fields and the click handler are filled in by the UserInfoActivity_ subclass,
 * and the presenter is injected in setupActivityComponent.
 */
package com.britetro.littlebud.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.di.component.DaggerUserInfoComponent;
import com.britetro.littlebud.di.module.UserInfoModule;
import com.britetro.littlebud.lib.account.SAccountUtil;
import com.britetro.littlebud.lib.adapter.HttpCallbackAdapter;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;
import com.britetro.littlebud.lib.bean.user.UserInfoResponse;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.lib.dialog.CustomDialogHelper;
import com.britetro.littlebud.lib.imageloader.ImageLoader;
import com.britetro.littlebud.lib.mvp.BaseModel;
import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.mvp.IModel;
import com.britetro.littlebud.lib.mvp.IViewAdvance;
import com.britetro.littlebud.lib.utils.GlideStaticUtils;
import com.britetro.littlebud.lib.utils.JLogUtil;
import com.britetro.littlebud.mvp.model.request.UserInfoRequest;
import com.britetro.littlebud.mvp.model.request.UserProfileRequest;
import com.britetro.littlebud.mvp.presenter.UserInfoPresenter;
import com.britetro.littlebud.mvp.view.IUserInfoView;
import com.fentavel.lib.clip.AvatarClipActivity;
import com.fentavel.lib.clip.AvatarClipActivity_;
import com.fentavel.lib.widget.BottomBirthdayDialog;
import com.fentavel.lib.widget.BottomCheckPictureDialog;
import com.fentavel.lib.widget.BottomGenderDialog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.harry.fastdagger.annotation.MvpFastDagger;

@SuppressWarnings("deprecation")
@MvpFastDagger(modules = AppModule.class, scopeClazz = PerActivity.class, name = "UserInfo",
        dependencies = {AppComponent.class},
        baseModelImpClazz = BaseModel.class, iBaseModelClazz = IModel.class,
        basePresenterClazz = BasePresenter.class, iBaseViewClazz = IViewAdvance.class)
@EActivity(R.layout.activity_user_info)
public class UserInfoActivity extends BaseNormalActivityAdv<UserInfoPresenter> implements IUserInfoView {

    // These view fields are package-private rather than private because UserInfoActivity_ assigns
    // them in its onViewChanged.
    @ViewById(R.id.id_tv_custom_toolbar_title)
    TextView tvTitle;

    @ViewById(R.id.id_iv_profile_avatar)
    ImageView ivAvatar;

    @ViewById(R.id.id_tv_profile_nickname)
    TextView tvNickname;

    @ViewById(R.id.id_tv_profile_birthday)
    TextView tvBirthday;

    @ViewById(R.id.id_tv_profile_gender)
    TextView tvGender;

    private static final String TITLE = "完善资料";

    // The avatar value and the English gender code that go into every save request; unlike
    // nickname and birthday, they are not read back from the text views.
    private String mAvatar;
    private String mGender;

    private ImageLoader mImageLoader;

    // Request code shared by takePicture and onActivityResult for the avatar clipping screen.
    public static final int REQUEST_CLIP_AVATAR = 1;

    // Runs after the views are bound, so the fields used by displayUserInfo are already set.
    @AfterViews
    void init() {
        tvTitle.setText(TITLE);
        setToolbarPaddingWhenTransStatusBar();
        displayUserInfo();
    }

    // Overwrites all four displayed values and both fields with the stored account values,
    // replacing whatever the screen showed. onActivityResult calls it again after clipping so the
    // screen and mAvatar match whatever SAccountUtil now holds.
    private void displayUserInfo() {
        mAvatar = SAccountUtil.getAvatar();
        mGender = SAccountUtil.getGender();
        GlideStaticUtils.displayCircleImage(mAvatar, R.mipmap.ic_mascot_avatar, ivAvatar);
        tvNickname.setText(SAccountUtil.getNickname());
        tvBirthday.setText(SAccountUtil.getBirthday());
        tvGender.setText(SAccountUtil.getGenderChinese());
    }


    // Handles the five views bound in UserInfoActivity_.onViewChanged; back leaves the screen, and
    // each of the others opens its own edit dialog.
    @Click({R.id.id_iv_custom_toolbar_back,
            R.id.id_iv_profile_avatar, R.id.id_row_nickname, R.id.id_row_birthday, R.id.id_row_gender})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_iv_custom_toolbar_back:
                onBackPressed();
                break;
            case R.id.id_iv_profile_avatar:
                showModifyAvatarDialog();
                break;
            case R.id.id_row_nickname:
                showModifyNameDialog();
                break;
            case R.id.id_row_birthday:
                showModifyBirthdayDialog();
                break;
            case R.id.id_row_gender:
                showModifyGenderDialog();
                break;
            default:
                break;
        }
    }

    private void showModifyAvatarDialog() {
        BottomCheckPictureDialog dialog = new BottomCheckPictureDialog(this) {
            @Override
            protected void onTakeAlbum() {
                // The album and camera choices both go to the same clip screen; only the type
                // extra differs.
                takePicture(AvatarClipActivity.TYPE_PICK_ALBUM);
            }

            @Override
            protected void onPhoto() {
                takePicture(AvatarClipActivity.TYPE_PICK_PHOTO);
            }
        };
        dialog.show();
    }

    private void takePicture(int type) {
        Intent intent = new Intent(this, AvatarClipActivity_.class);
        // The clip screen has to read this same key string to know whether to open the album or
        // the camera.
        intent.putExtra("KEY_EXTRA_TYPE", type);
        startActivityForResult(intent, REQUEST_CLIP_AVATAR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled clip leaves the screen and the server untouched. On success the stored
        // values are redisplayed before the save, so the request carries the avatar that
        // SAccountUtil now returns.
        if (requestCode == REQUEST_CLIP_AVATAR && resultCode == Activity.RESULT_OK) {
            displayUserInfo();
            sendModifyRequest();
        }
    }

    // Pulls the profile back from the server after a save. Success overwrites the stored login
    // info; a failure only shows its message, since the save itself was accepted.
    public void syncUserInfo() {
        //同步用户信息
        UserInfoRequest userInfoRequest = new UserInfoRequest(null);
        userInfoRequest.setHttpCallback(new HttpCallbackAdapter<UserInfoRequest, UserInfoResponse>() {
            @Override
            public void onResult(UserInfoRequest req, UserInfoResponse result) {
                SAccountUtil.saveLoginInfo(result);
            }

            @Override
            public void onFail(UserInfoRequest req, int code, String msg) {
                JLogUtil.e(UserInfoActivity.this.TAG, "onFail() called with: " +
                        "req = [" + req + "], code = [" + code + "], msg = [" + msg + "]");
                showToast(msg);
            }
        });
        userInfoRequest.get();
    }

    // Sends the full profile every time, not just the edited field: nickname and birthday come
    // trimmed from their text views, and avatar and gender come from the fields. For example,
    // after a birthday change only tvBirthday differs, yet avatar, AI avatar, nickname and gender
    // are posted again unchanged.
    private void sendModifyRequest() {
        UserProfileRequest userProfileRequest = new UserProfileRequest(this);
        userProfileRequest.setAvatar(mAvatar);
        // The form takes no null field: the stored AI avatar goes back unchanged.
        userProfileRequest.setAi_avatar(SAccountUtil.getAIAvatar());
        userProfileRequest.setNickname(tvNickname.getText().toString().trim());
        userProfileRequest.setBirthday(tvBirthday.getText().toString().trim());
        userProfileRequest.setGender(mGender);
        userProfileRequest.setHttpCallback(new HttpCallbackAdapter<UserProfileRequest, String>() {
            @Override
            public void onResult(UserProfileRequest req, String result) {
                // The reload from the server runs only after the save is accepted; on failure only
                // the error text is shown.
                showToast("已保存");
                syncUserInfo();
            }

            @Override
            public void onFail(UserProfileRequest req, int code, String error) {
                showToast(error);
            }
        });
        userProfileRequest.post();
    }

    private void showModifyGenderDialog() {
        // The dialog's starting choice comes from the displayed label: only the male label maps to
        // "male", so an empty or unknown label preselects "female".
        String currentGender;
        if ("男生".equals(tvGender.getText().toString().trim())) {
            currentGender = "male";
        } else {
            currentGender = "female";
        }
        BottomGenderDialog dialog = new BottomGenderDialog(this, currentGender) {
            @Override
            public void onConfirm(String genderEnglish) {
                // mGender keeps the English code for the request while the text view shows the
                // matching label; any code other than "male" gets the female label.
                mGender = genderEnglish;
                if ("male".equals(genderEnglish)) {
                    tvGender.setText("男生");
                } else {
                    tvGender.setText("女生");
                }
                sendModifyRequest();
            }
        };
        dialog.show();
    }

    private void showModifyBirthdayDialog() {
        // The displayed text, which may be empty, is passed as the dialog's starting date.
        String currentBirthday = tvBirthday.getText().toString().trim();
        BottomBirthdayDialog dialog = new BottomBirthdayDialog(this, currentBirthday) {
            @Override
            public void onConfirm(String birthday) {
                tvBirthday.setText(birthday);
                sendModifyRequest();
            }
        };
        dialog.show();
    }

    private void showModifyNameDialog() {
        View customNameView = LayoutInflater.from(this).inflate(R.layout.dialog_custom_input, null, false);
        AlertDialog dialog = CustomDialogHelper.showCustomDialog(this, customNameView, false);
        EditText editText = customNameView.findViewById(R.id.id_et_dialog_input);
        // The dialog is already showing; it is prefilled with the current name and the cursor is
        // placed at the end, and an empty name leaves the field blank.
        String oldName = tvNickname.getText().toString().trim();
        if (!TextUtils.isEmpty(oldName)) {
            editText.setText(oldName);
            editText.setSelection(oldName.length());
        }
        customNameView.findViewById(R.id.id_btn_dialog_cancel)
                .setOnClickListener(v -> CustomDialogHelper.dismissDialog(dialog));
        customNameView.findViewById(R.id.id_btn_dialog_confirm)
                .setOnClickListener(v -> {
                    // The input is trimmed before the check, so a name made only of spaces counts
                    // as empty.
                    String input = editText.getText().toString().trim();
                    onCheckInput(input, dialog);
                });
    }

    private void onCheckInput(String content, AlertDialog dialog) {
        // Empty input leaves the dialog open with a prompt; only a non-empty name closes it,
        // updates the screen and saves.
        if (TextUtils.isEmpty(content)) {
            showToast("请输入昵称");
        } else {
            CustomDialogHelper.dismissDialog(dialog);
            tvNickname.setText(content);
            sendModifyRequest();
        }
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds this activity's component from the app component and a module bound to this view.
        // inject fills the injected members, which UserInfoActivity_MembersInjector shows to be
        // mPresenter.
        DaggerUserInfoComponent
                .builder()
                .appComponent(appComponent)
                .userInfoModule(new UserInfoModule(this))
                .build()
                .inject(this);
        // The image loader is taken from the application's component through mApplication rather
        // than from the appComponent parameter.
        mImageLoader = mApplication.getAppComponent().imageLoader();
    }
}

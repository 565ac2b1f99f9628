/*
 * Runs WeChat sign-in, with a child-profile registration form for new users. Login starts either
 * from the WeChat app through SendAuth, whose result comes back as an AuthResultEvent, or from a
 * QR code shown through IDiffDevOAuth after the server supplies a signature; the QR path turns the
 * auth code into a union id and posts the same event. Both paths store the union id in
 * LocalTokenCache and call onWechatAuthSuccess, which exchanges it for a token. A 203 failure
 * reveals the child form, and submitting that form registers the child and repeats the token step.
 * Once a token is stored, the profile is fetched and saved, and the screen opens either the index
 * screen or phone binding.
 */
package com.britetro.littlebud.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.britetro.littlebud.R;
import com.britetro.littlebud.di.component.DaggerLoginRegComponent;
import com.britetro.littlebud.di.module.LoginRegModule;
import com.britetro.littlebud.lib.account.SAccountUtil;
import com.britetro.littlebud.lib.adapter.CustomDialogCallbackAdapter;
import com.britetro.littlebud.lib.adapter.HttpCallbackAdapter;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;
import com.britetro.littlebud.lib.bean.user.UserInfoResponse;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.lib.dialog.CustomDialogHelper;
import com.britetro.littlebud.lib.mvp.BaseModel;
import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.mvp.IModel;
import com.britetro.littlebud.lib.mvp.IViewAdvance;
import com.britetro.littlebud.lib.net.bean.LocalTokenCache;
import com.britetro.littlebud.lib.okhttp.HttpManager;
import com.britetro.littlebud.lib.okhttp.request.RegisterRequest;
import com.britetro.littlebud.lib.okhttp.request.WechatLoginRequest;
import com.britetro.littlebud.lib.okhttp.response.LoginResponse;
import com.britetro.littlebud.lib.okhttp.response.WeChatLoginParam;
import com.britetro.littlebud.lib.utils.GlideStaticUtils;
import com.britetro.littlebud.lib.utils.JDateKit;
import com.britetro.littlebud.lib.utils.JLogUtil;
import com.britetro.littlebud.lib.utils.NetworkUtil;
import com.britetro.littlebud.mvp.model.bean.WechatResponseBean;
import com.britetro.littlebud.mvp.model.request.AccessWechatRequest;
import com.britetro.littlebud.mvp.model.request.GetWeChatParamRequest;
import com.britetro.littlebud.mvp.model.request.UserInfoRequest;
import com.britetro.littlebud.mvp.presenter.LoginRegPresenter;
import com.britetro.littlebud.mvp.view.ILoginRegView;
import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.fentavel.lib.clip.AvatarClipActivity;
import com.fentavel.lib.clip.AvatarClipActivity_;
import com.fentavel.lib.wechat.event.AuthResultEvent;
import com.fentavel.lib.widget.BottomBirthdayDialog;
import com.fentavel.lib.widget.BottomCheckPictureDialog;

import jsc.kit.wheel.base.WheelItemView;
import jsc.kit.wheel.dialog.DateItem;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.harry.fastdagger.annotation.MvpFastDagger;

@EActivity(R.layout.activity_login_reg)
@MvpFastDagger(modules = AppModule.class, scopeClazz = PerActivity.class,name = "LoginReg", dependencies = {AppComponent.class}, basePresenterClazz = BasePresenter.class, baseModelImpClazz = BaseModel.class, iBaseViewClazz = IViewAdvance.class, iBaseModelClazz = IModel.class)
public class LoginRegActivity extends BaseNormalActivityAdv<LoginRegPresenter> implements ILoginRegView {
    @ViewById(R.id.id_btn_gender_boy)
    View mBoyContainer;
    @ViewById(R.id.id_btn_gender_girl)
    View mGirlContainer;
    @ViewById(R.id.id_iv_boy)
    ImageView ivBoy;
    @ViewById(R.id.id_iv_girl)
    ImageView ivGirl;
    @ViewById(R.id.id_tv_boy)
    TextView tvBoy;
    @ViewById(R.id.id_tv_girl)
    TextView tvGirl;
    @ViewById(R.id.id_tv_child_birthday)
    TextView tvBirthday;
    @ViewById(R.id.id_et_child_name)
    EditText etChildName;
    @ViewById(R.id.id_iv_reg_avatar)
    ImageView ivAvatar;
    @ViewById(R.id.id_btn_next_step)
    TextView btnNextStep;
    @ViewById(R.id.id_container_wheel)
    View mWheelContainer;
    @ViewById(R.id.id_wheel_year)
    WheelItemView wheelYear;
    @ViewById(R.id.id_wheel_month)
    WheelItemView wheelMonth;
    @ViewById(R.id.id_wheel_day)
    WheelItemView wheelDay;
    @ViewById(R.id.id_container_login_child_info)
    View mChildInfoContainer;
    @ViewById(R.id.id_iv_custom_toolbar_back)
    View backBtn;
    @ViewById(R.id.id_container_login_qrcode)
    View uiLoginQrcode;
    @ViewById(R.id.id_iv_wx_qr_code)
    ImageView ivQrCode;

    @ViewById(R.id.id_tv_qrcode_error_tips)
    TextView tvQrCodeErrorTips;
    @ViewById(R.id.id_tv_custom_toolbar_title)
    TextView tvTitle;
    @ViewById(R.id.id_tv_custom_toolbar_sub_title)
    TextView tvSubTitle;
    private boolean hasInitWheel = false;
    private DateItem[] yearItems, monthItems, dayItems;
    // Read by onNextStep, where true is sent as "male" and false as "female"; changeGender is the
    // only place that changes it.
    private boolean isBoy = true; // 默认选中男孩
    // Avatar sent with registration, set either from the clipped-image result or from a successful
    // WeChat auth event; it starts empty, so registering without a chosen avatar sends an empty
    // string.
    private String mAvatarUrl = "";
    // The same watcher is attached to the birthday text and the name field, so an edit to either
    // one re-evaluates whether the next-step button is enabled.
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            checkInput();
        }
    };
    // Assigned in regToWx during init; onWechatLogin dereferences it, so init must have run before
    // the WeChat button is handled.
    private IWXAPI api;

    // Runs after the views are bound, so the @ViewById fields are non-null here. The screen starts
    // in login mode with the child form hidden; the form is shown only by jumpNewChild.
    @AfterViews
    void init() {
        tvTitle.setText("用户登录");
        mChildInfoContainer.setVisibility(View.GONE);
        setToolbarPaddingWhenTransStatusBar();
        tvBirthday.addTextChangedListener(mTextWatcher);
        etChildName.addTextChangedListener(mTextWatcher);
        // Focusing the name field closes the date wheel, just as tapping the surrounding
        // containers does in onClick.
        etChildName.setOnFocusChangeListener((view, b) -> hideDateWheel());
        regToWx();
    }

    /**
     * 获取微信IWXAPI的实例
     */
    private void regToWx() {
        JLogUtil.d("通过WXAPIFactory工厂，获取微信IWXAPI的实例");
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
    }

    // The button is enabled only when both the birthday text and the trimmed name are non-empty; a
    // name of "  " trims to "" and keeps it disabled.
    private void checkInput() {
        String birthday = tvBirthday.getText().toString();
        String childName = etChildName.getText().toString().trim();
        btnNextStep.setEnabled(!TextUtils.isEmpty(birthday) && !TextUtils.isEmpty(childName));
    }

    @Override
    public void onBackPressed() {
        // Back first closes the QR overlay if it is showing, and only a back press with the
        // overlay hidden finishes the screen through killMyself.
        if (uiLoginQrcode.getVisibility() == View.VISIBLE) {
            uiLoginQrcode.setVisibility(View.GONE);
        } else {
            killMyself();
        }
    }

    @Click({
            R.id.id_btn_gender_boy,
            R.id.id_btn_gender_girl,
            R.id.id_iv_reg_avatar,
            R.id.id_tv_child_birthday,
            R.id.id_btn_next_step,
            R.id.id_container_root_view,
            R.id.id_et_child_name,
            R.id.id_container_login_child_info,
            R.id.id_tv_user_agreement,
            R.id.id_tv_privacy_agreement,
            R.id.id_iv_custom_toolbar_back,
            R.id.id_tv_qrcode_error_tips,
            R.id.id_btn_login_by_wechat,
            R.id.id_btn_login_by_qrcode
    })
    void onClick(View view) {
        // One handler serves every id listed in @Click, so an id added to the annotation needs a
        // case here or its taps do nothing.
        switch (view.getId()) {
            case R.id.id_btn_gender_boy:
                changeGender(true);
                break;
            case R.id.id_btn_gender_girl:
                changeGender(false);
                break;
            case R.id.id_iv_reg_avatar:
                showModifyAvatarDialog();
                break;
            case R.id.id_tv_child_birthday:
                showModifyBirthdayDialog();
                break;
            case R.id.id_btn_next_step:
                onNextStep();
                break;
            case R.id.id_container_root_view:
            case R.id.id_container_login_child_info:
            case R.id.id_et_child_name:
                hideDateWheel();
                break;
            case R.id.id_tv_user_agreement:
                // The agreement screen receives "1" for the user agreement and "2" for the privacy
                // agreement.
                launchActivity(UserProtocalActivity_.class, "1");
                break;
            case R.id.id_tv_privacy_agreement:
                launchActivity(UserProtocalActivity_.class, "2");
                break;
            case R.id.id_iv_custom_toolbar_back:
                onBackPressed();
                break;
            // Tapping the error tip runs the same path as the QR button, so a retry fetches fresh
            // parameters and requests a new code.
            case R.id.id_tv_qrcode_error_tips:
            case R.id.id_btn_login_by_qrcode:
                change2QrCodeUI();
                break;
            case R.id.id_btn_login_by_wechat:
                onWechatLogin();
                break;
        }
    }

    // Both choices open the clipping screen and differ only in the type passed to takePicture.
    private void showModifyAvatarDialog() {
        new BottomCheckPictureDialog(this) {

            @Override
            protected void onPhoto() {
                takePicture(AvatarClipActivity.TYPE_PICK_PHOTO);
            }

            @Override
            protected void onTakeAlbum() {
                takePicture(AvatarClipActivity.TYPE_PICK_ALBUM);
            }
        }.show();
    }

    // The type goes under KEY_EXTRA_TYPE and the result comes back under REQUEST_CLIP_AVATAR,
    // which onActivityResult checks.
    private void takePicture(int type) {
        Intent intent = new Intent(this, AvatarClipActivity_.class);
        intent.putExtra("KEY_EXTRA_TYPE", type);
        startActivityForResult(intent, REQUEST_CLIP_AVATAR);
    }

    public static final int REQUEST_CLIP_AVATAR = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The avatar URL is read from SAccountUtil.sAvatarUrl, not from data; a cancelled or other
        // result leaves the previous avatar and mAvatarUrl as they were.
        if (requestCode == REQUEST_CLIP_AVATAR && resultCode == RESULT_OK) {
            mAvatarUrl = SAccountUtil.sAvatarUrl;
            GlideStaticUtils.displayCircleImage(mAvatarUrl, R.mipmap.ic_mascot_avatar, ivAvatar);
        }
    }

    // The dialog opens on the current birthday text; confirming writes the new value back, which
    // fires the watcher and re-runs checkInput.
    private void showModifyBirthdayDialog() {
        String birthday = tvBirthday.getText().toString().trim();
        new BottomBirthdayDialog(this, birthday) {
            @Override
            public void onConfirm(String birthday) {
                tvBirthday.setText(birthday);
            }
        }.show();
    }

    // Restyles both halves so that only the selected one uses the highlight image, the 0xffff9f00
    // text and the outlined background; the other goes gray.
    private void changeGender(boolean isBoy) {
        this.isBoy = isBoy;
        ivBoy.setImageResource(isBoy ? R.mipmap.ic_boy_on : R.mipmap.ic_boy_normal);
        ivGirl.setImageResource(!isBoy ? R.mipmap.ic_girl_on : R.mipmap.ic_girl_normal);
        tvBoy.setTextColor(isBoy ? 0xffff9f00 : 0xffaaaaaa);
        tvGirl.setTextColor(!isBoy ? 0xffff9f00 : 0xffaaaaaa);
        mBoyContainer.setBackgroundResource(isBoy ? R.drawable.bg_circle_white_with_primary_line_left : R.drawable.bg_circle_gray_left);
        mGirlContainer.setBackgroundResource(!isBoy ? R.drawable.bg_circle_white_with_primary_line_right : R.drawable.bg_circle_gray_right);
    }

    // The checks repeat those in checkInput so a toast can say which field is missing, and each
    // one returns before any request is built.
    private void onNextStep() {
        String birthday = tvBirthday.getText().toString();
        if (TextUtils.isEmpty(birthday)) {
            showToast("请选择宝贝生日");
            return;
        }
        String childName = etChildName.getText().toString().trim();
        if (TextUtils.isEmpty(childName)) {
            showToast("请输入宝贝的名字");
            return;
        }
        RegisterRequest request = new RegisterRequest(this);
        request.setGender(isBoy ? "male" : "female");
        request.setAvatar(mAvatarUrl);
        // The AI avatar comes from the static field in SAccountUtil, not from this screen.
        request.setAi_avatar(SAccountUtil.sAIAvatarUrl);
        request.setBirthday(birthday);
        request.setNickname(childName);
        // The union id here is the one stored when WeChat auth succeeded, so registration depends
        // on that step having run first.
        request.setUnion_id(LocalTokenCache.getUnionId());
        request.setHttpCallback(new HttpCallbackAdapter<RegisterRequest, String>() {
            @Override
            public void onStart() {
                showLoading("正在注册...");
            }

            @Override
            public void onResult(RegisterRequest regRequest, String result) {
                // The result string is ignored; success re-runs the token exchange with
                // isRegCallback true, which then opens phone binding.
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

    private void hideDateWheel() {
        // INVISIBLE rather than GONE, so the container keeps its space in the layout.
        mWheelContainer.setVisibility(View.INVISIBLE);
    }

    private int yearPosition = 0;
    private int monthPosition = 0;
    private int dayPosition = 0;

    private void calcBirthday() {
        int year = yearItems[yearPosition].getValue();
        int month = monthItems[monthPosition].getValue();
        int day = dayItems[dayPosition].getValue();
        String s = String.format("%s-%s-%s", year, month, day);
        if (month < 10) {
            if (day < 10) {
                s = String.format("%s-0%s-0%s", year, month, day);
            } else {
                s = String.format("%s-0%s-%s", year, month, day);
            }
        } else {
            if (day < 10) {
                s = String.format("%s-%s-0%s", year, month, day);
            }
        }
        tvBirthday.setText(s);
    }

    private void showDateWheel() {
        if (mWheelContainer.getVisibility() == View.VISIBLE) {
            hideDateWheel();
        } else {
            mWheelContainer.setVisibility(View.VISIBLE);
        }
        if (hasInitWheel) return;
        hasInitWheel = true;

        yearItems = updateItems(0, 2012, 2019);
        wheelYear.setItems(yearItems);

        monthItems = updateItems(1, 1, 12);
        wheelMonth.setItems(monthItems);

        dayItems = updateItems(2, 1, 31);
        wheelDay.setItems(dayItems);

        wheelYear.getWheelMaskView().setLineColor(0xffe2e2e2);
        wheelMonth.getWheelMaskView().setLineColor(0xffe2e2e2);
        wheelDay.getWheelMaskView().setLineColor(0xffe2e2e2);
        initOnScrollListener();
        calcBirthday();
    }

    private void initOnScrollListener() {
        wheelYear.setOnSelectedListener((wheel, selectedIndex) -> {
            JLogUtil.d("year[" + yearItems[selectedIndex].getValue() + "] --> selectedIndex = " + selectedIndex);
            yearPosition = selectedIndex;
            calcBirthday();
        });
        wheelMonth.setOnSelectedListener((wheel, selectedIndex) -> {
            JLogUtil.d("month[" + monthItems[selectedIndex].getValue() + "] --> selectedIndex = " + selectedIndex);
            final int month = monthItems[selectedIndex].getValue();
            monthPosition = selectedIndex;
            switch (month) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    if (dayItems.length != 31) {
                        dayItems = updateItems(2, 1, 31);
                        wheelDay.setItems(dayItems);
                    }
                    break;
                case 2:
                    if (JDateKit.isLeapYear(yearItems[yearPosition].getValue())) {
                        if (dayItems.length != 29) {
                            dayItems = updateItems(2, 1, 29);
                            wheelDay.setItems(dayItems);
                        }
                    } else {
                        if (dayItems.length != 28) {
                            dayItems = updateItems(2, 1, 28);
                            wheelDay.setItems(dayItems);
                        }
                    }
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    if (dayItems.length != 30) {
                        dayItems = updateItems(2, 1, 30);
                        wheelDay.setItems(dayItems);
                    }
                    break;
            }
            if (wheelDay.getSelectedIndex() > dayItems.length - 1) {
                wheelDay.setSelectedIndex(dayItems.length - 1);
            } else {
                calcBirthday();
            }

        });
        wheelDay.setOnSelectedListener((wheel, selectedIndex) -> {
            JLogUtil.d("day[" + dayItems[selectedIndex].getValue() + "] --> selectedIndex = " + selectedIndex);
            dayPosition = selectedIndex;
            calcBirthday();
        });
    }

    private DateItem[] updateItems(int type, int minValue, int maxValue) {
        DateItem[] dateItems = new DateItem[maxValue - minValue + 1];
        int index = -1;
        for (int i = minValue; i <= maxValue; i++) {
            index++;
            dateItems[index] = new DateItem(type, i);
        }
        return dateItems;
    }

    /**
     * 从微信登录界面回来
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthResultEvent(AuthResultEvent event) {
        // The spinner from onWechatLogin is cleared here because the app-based auth result arrives
        // as this event.
        hideLoading();
        if (event.isSuccess()) {
            JLogUtil.d("微信授权成功");
            mAvatarUrl = event.getAvatarUrl();
            // The union id must be stored before onWechatAuthSuccess, because that method reads it
            // back from LocalTokenCache.
            LocalTokenCache.setUnionId(event.getUnionId());
            onWechatAuthSuccess(false);
        } else {
            showMessage(event.getMsg());
        }
    }

    private void onWechatLogin() {
        // Without a connection only the network dialog is shown and no WeChat request is sent.
        if (!NetworkUtil.isConnected()) {
            showNetworkErrorDialog();
            return;
        }
        // With the app installed, a SendAuth request is sent and the answer comes back later
        // through onAuthResultEvent; without it, the user is offered the QR login.
        if (api.isWXAppInstalled()) {
            showLoading("正在登录...");
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo,snsapi_friend,snsapi_message,snsapi_contact";
            req.state = "none";
            api.sendReq(req);
        } else {
            showChangeLoginModeDialog();
        }
    }

    private void showChangeLoginModeDialog() {
        // Confirming switches to the QR overlay; cancelling leaves the screen unchanged.
        CustomDialogHelper.DialogParam param = new CustomDialogHelper.DialogParam("你的设备还没有安装微信，是否切换至扫码登录？");
        param.setPositiveBtnText("切换");
        param.setNegativeBtnText("取消");
        CustomDialogHelper.showCustomConfirmDialogV2(this, param, new CustomDialogCallbackAdapter() {
            @Override
            public void onConfirm() {
                change2QrCodeUI();
            }
        });
    }

    // Exchanges the stored union id for a token. isRegCallback is true after registration and
    // false after a plain WeChat login, and it decides where the user goes next.
    private void onWechatAuthSuccess(boolean isRegCallback) {
        WechatLoginRequest request = new WechatLoginRequest(this);
        request.setUnion_id(LocalTokenCache.getUnionId());
        request.setHttpCallback(new HttpCallbackAdapter<WechatLoginRequest, String>() {
            @Override
            public void onStart() {
                showLoading("正在验证...");
            }

            @Override
            public void onResult(WechatLoginRequest request, String token) {
                // The token is cached, set on HttpManager and synced into SAccountUtil before
                // getUserInfo runs, so the profile request comes after the token is in place.
                LocalTokenCache.setLocalCacheToken(token);
                JLogUtil.d("登录成功");
                HttpManager.getInstance().setTokenHeader(token);
                LoginResponse response = new LoginResponse();
                response.setToken(token);
                SAccountUtil.syncTokenInfo(response);
                // After registration, phone binding opens at once and the profile is saved without
                // navigating; after login, the index screen opens only once the profile has been
                // fetched.
                if (isRegCallback) {
                    Intent intent = new Intent(LoginRegActivity.this, BindPhoneActivity_.class);
                    intent.putExtra("KEY_BOOLEAN_ADV", true);
                    intent.putExtra("KEY_BOOLEAN", false);
                    launchActivity(intent);

                    getUserInfo(false);
                } else {
                    getUserInfo(true);
                }
            }

            @Override
            public void onFail(WechatLoginRequest request, int code, String msg) {
                // Code 203 is handled as a new user: the child form appears instead of an error
                // toast, and its submission comes back here with isRegCallback true.
                if (code == 203) {
                    jumpNewChild();
                } else {
                    showToast(msg);
                }
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        }).post();
    }

    // Saves the profile through SAccountUtil.saveLoginInfo. needJump controls both navigation to
    // the index and whether a failure is shown to the user; with false, a failure is only logged.
    public void getUserInfo(boolean needJump) {
        new UserInfoRequest(this).setHttpCallback(new HttpCallbackAdapter<UserInfoRequest, UserInfoResponse>() {
            @Override
            public void onResult(UserInfoRequest request, UserInfoResponse response) {
                JLogUtil.d("用户信息：" + response);
                SAccountUtil.saveLoginInfo(response);
                if (needJump) {
                    jump2Index();
                }
            }

            @Override
            public void onFail(UserInfoRequest request, int code, String msg) {
                JLogUtil.e(TAG, "onFail() called with: req = [" + request + "], code = [" + code + "], msg = [" + msg + "]");
                if (needJump) {
                    showMessage(msg);
                }
            }
        }).get();
    }

    private void jump2Index() {
        launchActivity(IndexActivity_.class);
    }

    // 新用户，显示宝贝资料填写界面
    private void jumpNewChild() {
        // Hides the toolbar back button, but the system back key still goes through onBackPressed.
        backBtn.setVisibility(View.INVISIBLE);
        tvTitle.setText("宝贝的资料");
        tvSubTitle.setText("我们将根据宝宝相关信息推荐适龄的课程");
        mChildInfoContainer.setVisibility(View.VISIBLE);
    }

    // Each call shows the overlay, hides any earlier error tip and requests fresh signing
    // parameters. oAuth is created on the first call and reused afterwards, so all QR attempts
    // share one instance.
    private void change2QrCodeUI() {
        if (!NetworkUtil.isConnected()) {
            showNetworkErrorDialog();
            return;
        }
        uiLoginQrcode.setVisibility(View.VISIBLE);
        tvQrCodeErrorTips.setVisibility(View.GONE);
        if (oAuth == null) {
            oAuth = DiffDevOAuthFactory.getDiffDevOAuth();
        }
        getViaCode();
    }

    // Created lazily by change2QrCodeUI and released in onDestroy.
    private IDiffDevOAuth oAuth = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only an instance that was created is cleaned up; removing its listeners and detaching it
        // keeps further auth callbacks from reaching this destroyed activity.
        if (oAuth != null) {
            oAuth.removeAllListeners();
            oAuth.detach();
        }
    }

    // The server returns the sign, noncestr and timestamp needed by authWithParam. On failure the
    // message is shown and the error tip appears, and tapping the tip starts again.
    private void getViaCode() {
        new GetWeChatParamRequest(this).setHttpCallback(new HttpCallbackAdapter<GetWeChatParamRequest, WeChatLoginParam>() {
            @Override
            public void onResult(GetWeChatParamRequest request, WeChatLoginParam param) {
                String sign = param.getSign();
                String noncestr = param.getNoncestr();
                int timestamp = param.getTimestamp();
                authWithParam(sign, noncestr, timestamp);
            }

            @Override
            public void onFail(GetWeChatParamRequest request, int code, String msg) {
                showMessage(msg);
                onQrCodeLoginFailed();
            }
        }).request();
    }

    private void authWithParam(String sign, String noncestr, int timestamp) {
        // The timestamp is passed as its decimal string, for example 1700000000 becomes
        // "1700000000", and the scope is narrower than the one used by the app-based login.
        oAuth.auth("YOUR_WECHAT_APP_ID", "snsapi_userinfo", noncestr, String.valueOf(timestamp), sign, new OAuthListener() {
            @Override
            public void onAuthGotQrcode(final String s, final byte[] bytes) {
                JLogUtil.d("onAuthGotQrcode() called with: s = [" + s + "], bytes = [" + bytes + "]");
                // 将二维码图片数据转为Bitmap显示
                if (bytes != null && bytes.length > 0) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bitmap != null) {
                        ivQrCode.setImageBitmap(bitmap);
                    } else {
                        onQrCodeLoginFailed();
                    }
                } else {
                    onQrCodeLoginFailed();
                }
            }

            @Override
            public void onQrcodeScanned() {
                JLogUtil.d("onQrcodeScanned() called");
                //You know, user have scaned the qrcode.
            }

            @Override
            public void onAuthFinish(OAuthErrCode oAuthErrCode, String autoCode) {
                JLogUtil.d("onAuthFinish() called with: oAuthErrCode = [" + oAuthErrCode + "], autoCode = [" + autoCode + "]");
                //oAuthErrCode == OAuthErrCode.WechatAuth_Err_OK; ok!--->user access your Appliction
                //oAuthErrCode != WechatAuth_Err_OK; fail!--->user don't accept your.
                int code = oAuthErrCode.getCode();
                // Auth counts as successful only when the error code is 0 and the auth code is
                // non-empty. Otherwise the code is shown, and a new QR flow starts only if the
                // overlay is still visible, so closing the overlay stops the retries.
                if (code == 0 && !TextUtils.isEmpty(autoCode)) {
                    getWeChatUnionId(autoCode);
                } else {
                    showMessage("微信授权失败 " + code);
                    if (uiLoginQrcode.getVisibility() == View.VISIBLE) {
                        change2QrCodeUI();
                    }
                }
            }
        });
    }

    // Turns the QR auth code into a union id and avatar, then posts a successful AuthResultEvent,
    // so the QR path joins the app path in onAuthResultEvent on the main thread.
    private void getWeChatUnionId(String code) {
        JLogUtil.d("getWeChatUnionId() called with: code = [" + code + "]");
        AccessWechatRequest request = new AccessWechatRequest(null);
        request.setCode(code);
        request.setHttpCallback(new HttpCallbackAdapter<AccessWechatRequest, WechatResponseBean>() {
            @Override
            public void onResult(AccessWechatRequest request, WechatResponseBean bean) {
                if (bean != null) {
                    JLogUtil.d("result = " + JSON.toJSONString(bean));
                    EventBus.getDefault().post(new AuthResultEvent(true, bean.getUnionid(), bean.getAvatar()));
                } else {
                    // A null bean is sent to onFail with code -1, which shows the message and
                    // restarts the QR flow.
                    onFail(request, -1, "获取UNIONID失败");
                }
            }

            @Override
            public void onFail(AccessWechatRequest request, int code, String msg) {
                JLogUtil.e("onFail() called with: req = [" + request + "], code = [" + code + "], msg = [" + msg + "]");
                showMessage(msg);
                change2QrCodeUI();
            }
        }).post();
    }

    private void onQrCodeLoginFailed() {
        // The tip is also a click target that calls change2QrCodeUI, so showing it gives the user
        // a way to retry.
        tvQrCodeErrorTips.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the generated component from the app component and a module wrapping this
        // activity, then injects this activity's dependencies.
        DaggerLoginRegComponent.builder().
                appComponent(appComponent).
                loginRegModule(new LoginRegModule(this)).
                build().inject(this);
    }


}

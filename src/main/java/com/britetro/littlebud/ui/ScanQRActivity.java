/*
 * Runs a QR-code scanning screen on a ZXing camera view. Once views are bound, init sets the title
 * and calls onInit, which marks permission as granted, makes this activity the view's delegate and
 * starts the camera and recognition. ScanQRActivityPermissionsDispatcher routes permission results
 * to onInit, onDenied or onNeverAsk, and the last two show dialogs offering a retry or exit.
 * Decoded codes arrive through the QRCodeView.Delegate callbacks. An image picked through Matisse
 * comes back in onActivityResult and is decoded by the same view. Three flags carry state across
 * lifecycle calls: hasGrantPermission for restarting in onStart, isGoToAppSettings for retrying in
 * onResume, and isFlashlightOn for the torch toggle.
 */
package com.britetro.littlebud.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.di.component.DaggerScanQRComponent;
import com.britetro.littlebud.di.module.ScanQRModule;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.lib.dialog.CustomDialogHelper;
import com.britetro.littlebud.lib.imageloader.ImageLoader;
import com.britetro.littlebud.lib.mvp.BaseModel;
import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.mvp.IModel;
import com.britetro.littlebud.lib.mvp.IViewAdvance;
import com.britetro.littlebud.lib.utils.BitmapUtils;
import com.britetro.littlebud.lib.utils.FastDoubleClickExclude;
import com.britetro.littlebud.lib.utils.JListKit;
import com.britetro.littlebud.lib.utils.JLogUtil;
import com.britetro.littlebud.mvp.presenter.ScanQRPresenter;
import com.britetro.littlebud.mvp.view.IScanQRView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.harry.fastdagger.annotation.MvpFastDagger;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@EActivity(R.layout.activity_scan_qrcode)
@MvpFastDagger(dependencies = AppComponent.class,
        modules = AppModule.class,
        scopeClazz = PerActivity.class,
        name = "ScanQR",
        basePresenterClazz = BasePresenter.class,
        baseModelImpClazz = BaseModel.class,
        iBaseViewClazz = IViewAdvance.class,
        iBaseModelClazz = IModel.class)
@RuntimePermissions
public class ScanQRActivity extends BaseNormalActivityAdv<ScanQRPresenter> implements IScanQRView, QRCodeView.Delegate {

    private static final String TITLE = "扫一扫";

    /**
     * Passed to Matisse.forResult and matched in onActivityResult; results with any other code
     * skip decoding.
     */
    private static final int REQUEST_CODE_CHOOSE = 666;//选择图片请求码


    @ViewById(R.id.id_zxing_qrcode_scan)
    ZXingView mZXingView;//二维码扫描view

    @ViewById(R.id.id_tv_custom_toolbar_title)
    TextView tvTitle;

    @ViewById(R.id.id_iv_flashlight)
    ImageView ivFlashLightSwitch;//手电筒开关

    /**
     * Set when the user heads to app settings from the never-ask dialog; onResume uses it once and
     * clears it.
     */
    private boolean isGoToAppSettings = false;//是否跳转到app详情页面

    /**
     * Only onInit sets this and nothing resets it, so after the first start onStart restarts the
     * camera on every later start.
     */
    private boolean hasGrantPermission = false;//是否已经授权

    /**
     * Tracks the torch because the view is only told to open or close it. It starts false, so the
     * first toggle opens the torch.
     */
    private boolean isFlashlightOn = false;//手电筒是否已经打开


    /**
     * Filled in init and used in the permission dialog messages.
     */
    private String mAppName;//app名字

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // The component must inject before the presenter is used; the image loader is then fetched
        // separately from the app component.
        DaggerScanQRComponent.builder()
                .appComponent(appComponent)
                .scanQRModule(new ScanQRModule(this))
                .build().inject(this);
        mImageLoader = mApplication.getAppComponent().imageLoader();
    }

    private ImageLoader mImageLoader;//图片加载工具类

    @AfterViews
    void init() {
        // The app name is read here, before any permission dialog can need it in its message.
        mAppName = getString(R.string.app_name);
        tvTitle.setText(TITLE);
        // Needs mZXingView, which is bound by the time an @AfterViews method runs.
        onInit();
        setToolbarPaddingWhenTransStatusBar();
    }


    /**
     * 返回按钮
     */
    @Click(R.id.id_iv_custom_toolbar_back)
    void onBackClick(View v) {
        onBackPressed();
    }


    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE
            , Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onInit() {
        // Set before starting so onStart also restarts scanning after the activity has been
        // stopped.
        hasGrantPermission = true;
        attachToZXing();
    }


    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE
            , Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onDenied() {
        // Confirming retries through onInit; cancelling finishes the activity.
        CustomDialogHelper.DialogParam param = new CustomDialogHelper.DialogParam();
        param.setTitle("授权被拒绝");
        param.setMessage(String.format("为保证%s的正常使用，请为%s授予%s权限。", mAppName, mAppName, "[拍照/存储]"));
        param.setPositiveBtnText("重新授权");
        param.setNegativeBtnText("退出");
        CustomDialogHelper.showCustomConfirmDialog(ScanQRActivity.this, param, new CustomDialogHelper.NativeDialogCallback() {
            @Override
            public void onConfirm() {
                onInit();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE
            , Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onNeverAsk() {
        CustomDialogHelper.DialogParam param = new CustomDialogHelper.DialogParam();
        param.setTitle("授权被拒绝");
        // The string resource takes three arguments: the app name twice, then the permission
        // label.
        param.setMessage(getString(R.string.permission_tips_never_ask, new Object[]{mAppName, mAppName, "[拍照/存储]"}));
        param.setPositiveBtnText("应用设置");
        param.setNegativeBtnText("退出");
        CustomDialogHelper.showCustomConfirmDialog(ScanQRActivity.this, param, new CustomDialogHelper.NativeDialogCallback() {
            @Override
            public void onConfirm() {
                //跳转到应用设置详情界面
                isGoToAppSettings = true;
                // Because isGoToAppSettings was set just above, the next onResume, on return from
                // settings, calls onInit again.
                openAppDetailSettings();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        if (isGoToAppSettings) {
            onInit();
            // Cleared after the retry so later resumes do not repeat it.
            isGoToAppSettings = false;
        }
    }

    @Click({R.id.id_container_scan_pick, R.id.id_container_scan_flashlight})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_container_scan_pick: {
                // Only the picker is guarded against double taps, so that Matisse cannot be opened
                // twice; the torch toggles on every tap.
                if (FastDoubleClickExclude.isFastDoubleClick(v)) {
                    JLogUtil.d("@@@ 请勿快速点击按钮");
                    return;
                }
                openMatisse();
            }
            break;
            case R.id.id_container_scan_flashlight: {
                switchFlashlight();
            }
            break;
        }
    }


    /**
     * 切换闪光灯
     */
    private void switchFlashlight() {
        // Without a flash feature the icon, flag and torch are left unchanged.
        if (!hasFlashlightFeature()) {
            showToast("您的手机没有闪光灯哦");
            return;
        }
        // The icon, flag and torch call change together. For example, a tap with the flag false
        // shows the open icon, sets it true and opens the torch.
        if (isFlashlightOn) {
            ivFlashLightSwitch.setImageResource(R.drawable.ic_flashlight_close);
            isFlashlightOn = false;
            mZXingView.closeFlashlight();
            showToast("闪光灯已关闭");
        } else {
            ivFlashLightSwitch.setImageResource(R.drawable.ic_flashlight_open);
            isFlashlightOn = true;
            mZXingView.openFlashlight();
            showToast("闪光灯已开启");
        }
    }

    /**
     * 判断是否有闪光灯功能
     */
    private boolean hasFlashlightFeature() {
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Both checks are needed: the view must be bound, and permission must have been granted
        // through onInit.
        if (null != mZXingView && hasGrantPermission) {
            startScan();
        }
    }


    @Override
    protected void onStop() {
        // The camera is released while the screen is not visible; onStart restarts it.
        mZXingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The view releases its resources before the activity is torn down.
        mZXingView.onDestroy();
        super.onDestroy();
    }

    /**
     * 开启震动
     */
    private void openVibrate() {
        Vibrator vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
        // getSystemService can return null, and then the vibration is skipped; otherwise the
        // device vibrates for 200 ms.
        if (null != vibrator) {
            vibrator.vibrate(200);
        }
    }

    /**
     * 绑定二维码扫描控件，开启扫描
     */
    private void attachToZXing() {
        // The delegate is set before the camera starts so the first callbacks already reach this
        // activity.
        mZXingView.setDelegate(this);
        startScan();
    }

    /**
     * 开启扫描
     */
    private void startScan() {
        mZXingView.startCamera();
        mZXingView.startSpotAndShowRect(); // 显示扫描框，并开始识别
    }


    /**
     * 扫描结果回调
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        // After showing the result and vibrating, startSpot resumes recognition, so the camera
        // keeps scanning for the next code.
        JLogUtil.d(TAG, "result:" + result);
        showMessage("扫描结果为：" + result);
        openVibrate();
        mZXingView.startSpot();
    }

    /**
     * 环境光亮度变化回调
     */
    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // The low-light hint is added or removed only when needed, so repeated callbacks do not
        // stack it. For example, with tip "T", dark gives "T" plus the hint, dark again leaves
        // that unchanged, and bright cuts it back to "T".
        String tipText = mZXingView.getScanBoxView().getTipText();
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                mZXingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                // Cuts at the hint's first occurrence, so any text after it is dropped too.
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZXingView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    /**
     * 打开相机错误
     */
    @Override
    public void onScanQRCodeOpenCameraError() {
        showExitMessageDialog("打开相机出错");
        JLogUtil.e(TAG, "打开相机出错");
    }


    /**
     * 打开Matisse-选择图片
     */
    private void openMatisse() {
        // One image only, thumbnails at 0.75 scale, portrait picker; the choice comes back in
        // onActivityResult under REQUEST_CODE_CHOOSE.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .countable(true)//显示数字
                .maxSelectable(1)//最大选择数
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.75f)
                .imageEngine(new GlideEngine())
                .theme(R.style.Matisse_Dracula)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs before any code check, so live recognition resumes even when picking was
        // cancelled or the result came from another request.
        mZXingView.startSpotAndShowRect(); // 显示扫描框，并开始识别
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE) {
            List<Uri> list = Matisse.obtainResult(data);
            // An empty or null selection is ignored. A picture that cannot be read tells the user.
            if (!JListKit.isEmpty(list)) {
                try {
                    // Only the first URI is read, which matches maxSelectable(1).
                    Bitmap bitmap = BitmapUtils.getBitmapFromUri(this, list.get(0));
                    if (bitmap == null) {
                        showToast("图片解析失败");
                        return;
                    }
                    // The decoded outcome comes back through the view's delegate callbacks rather
                    // than being returned here.
                    mZXingView.decodeQRCode(bitmap);
                } catch (Exception e) {
                    // A failure while loading or decoding gets the same toast as a null bitmap.
                    e.printStackTrace();
                    showToast("图片解析失败");
                }
            }
        }
    }


}

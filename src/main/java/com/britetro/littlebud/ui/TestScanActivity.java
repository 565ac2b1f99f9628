/*
 * Runs a camera screen that reads QR codes live through a ZXingView and can also decode a single
 * image picked from the gallery. The activity is the view's delegate, so decoded text, brightness
 * changes and camera errors all come back into its callbacks. The camera is started and the scan
 * box shown in onStart, stopped in onStop and released in onDestroy. The box is shown again
 * whenever another activity returns a result. Clicks on the back button, the flashlight toggle and
 * the picture picker all go through one onClick switch.
 */
package com.britetro.littlebud.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.utils.BitmapUtils;
import com.britetro.littlebud.lib.utils.FastDoubleClickExclude;
import com.britetro.littlebud.lib.utils.JListKit;
import com.britetro.littlebud.lib.utils.JLogUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.util.List;

public class TestScanActivity extends BaseNormalActivityAdv implements QRCodeView.Delegate, View.OnClickListener {

    private static final String TAG = TestScanActivity.class.getSimpleName();

    /**
     * Links the gallery picker launched in openMatisse to the branch in onActivityResult that
     * decodes its image, so both places must use this same value.
     */
    private static final int REQUEST_CODE_CHOOSE = 666;

    private ZXingView mZXingView;
    private ImageView ivFlashLightSwitch;
    /**
     * Tracks the torch state locally, because switchFlashlight decides between opening and closing
     * from this flag alone; it starts false, matching the closed icon.
     */
    private boolean isFlashlightOn = false;

    /**
     * Left empty: this screen takes no injected dependencies.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_scan);
        mZXingView = findViewById(R.id.id_zxing_qrcode_scan);
        // The delegate is set here, before onStart starts the camera, so the scan callbacks have a
        // receiver from the first frame.
        mZXingView.setDelegate(this);

        ivFlashLightSwitch = findViewById(R.id.id_iv_flashlight);

        TextView tvTitle = findViewById(R.id.id_tv_custom_toolbar_title);
        tvTitle.setText("扫一扫");
        findViewById(R.id.id_container_scan_flashlight).setOnClickListener(this);
        findViewById(R.id.id_container_scan_pick).setOnClickListener(this);
        findViewById(R.id.id_iv_custom_toolbar_back).setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 开启预览
        mZXingView.startCamera();
        // 显示扫描框
        mZXingView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        // 关闭预览
        mZXingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the scan view itself; by this point onStop has already stopped the camera.
        mZXingView.onDestroy();
        super.onDestroy();
    }

    private void openVibrate() {
        // The service can come back null, hence the check; the 200 passed to vibrate is a duration
        // in milliseconds.
        Vibrator vibrator = (Vibrator) this.getSystemService(this.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(200);
        }
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        JLogUtil.i(TAG, "result:" + result);
        showMessage("扫描结果为：" + result);
        // 震动
        openVibrate();
        // Spotting is started again after each hit so the view keeps looking for codes instead of
        // staying idle on this result.
        mZXingView.startSpot();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // 这里是通过修改提示文案来展示环境是否过暗的状态，接入方也可以根据 isDark 的值来实现其他交互方式
        String tipText = mZXingView.getScanBoxView().getTipText();
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        // The warning is appended only when it is absent, so repeated dark callbacks don't stack
        // it: a tip "T" becomes "T" plus the warning once. When light returns, everything from the
        // first occurrence of the warning onward is cut off, giving "T" back.
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                mZXingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZXingView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        showExitMessageDialog("打开相机出错");
        Log.e(TAG, "打开相机出错");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every returned result, including a cancelled pick, so the scan box comes back
        // whenever the picker closes.
        mZXingView.startSpotAndShowRect();
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHOOSE) {
            // Only the first Uri is used, since the picker allows one selection; an empty list
            // skips decoding without any message.
            List<Uri> mSelected = Matisse.obtainResult(data);
            if (!JListKit.isEmpty(mSelected)) {
                try {
                    Bitmap bitmap = BitmapUtils.getBitmapFromUri(this, mSelected.get(0));
                    // A null bitmap and any thrown exception end the same way: the failure toast
                    // is shown and nothing is decoded.
                    if (bitmap == null) {
                        showToast("图片解析失败");
                        return;
                    }
                    // Decoding is handed to the scan view; this method reads no result back from
                    // it.
                    mZXingView.decodeQRCode(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("图片解析失败");
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_iv_custom_toolbar_back:
                onBackPressed();
                break;
            case R.id.id_container_scan_flashlight:
                switchFlashlight();
                break;
            case R.id.id_container_scan_pick:
                // Only the picker button is guarded against rapid repeat taps, so a double tap
                // opens one picker; the back and flashlight buttons act on every tap.
                if (FastDoubleClickExclude.isFastDoubleClick(view)) {
                    JLogUtil.d("@@@ 请勿快速点击按钮");
                    return;
                }
                openMatisse();
                break;
            default:
                break;
        }
    }

    private void openMatisse() {
        // Opens a single-image, portrait-only picker with thumbnails at three-quarter scale loaded
        // through Glide; the chosen Uri returns through onActivityResult under
        // REQUEST_CODE_CHOOSE.
        Matisse.from(TestScanActivity.this)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .countable(true)
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.75f)
                .imageEngine(new GlideEngine())
                .theme(R.style.Matisse_Dracula)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    private void switchFlashlight() {
        // Without a camera flash the toggle only shows a toast, and the flag and icon keep their
        // current state.
        if (!hasFlashlightFeature()) {
            showToast("您的手机没有闪光灯哦");
            return;
        }

        // The icon, the flag and the torch are changed together. For example, a tap with the flag
        // false shows the open icon, sets the flag true and opens the flash.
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

    private boolean hasFlashlightFeature() {
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }
}

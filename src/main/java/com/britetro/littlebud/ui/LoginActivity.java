/*
 * Shows a login screen with this device's push client ID, its device details and a QR code built
 * from that ID. Once the views are bound, init sets the title, draws the device info and a first
 * QR code, then asks PushHelper to start its client. Result code 0 shows the ID, and 1 has the
 * presenter show a network error dialog. A PushEvent delivered on the main thread stores the new
 * ID in PushHelper and redraws everything. The QR code is encoded in an AsyncTask that reads the
 * ID from PushHelper, and any failure reveals a tips view that retries when tapped.
 */
package com.britetro.littlebud.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.britetro.littlebud.R;
import com.britetro.littlebud.di.component.DaggerLoginComponent;
import com.britetro.littlebud.di.module.LoginModule;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.lib.imageloader.ImageLoader;
import com.britetro.littlebud.lib.mvp.BaseModel;
import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.mvp.IModel;
import com.britetro.littlebud.lib.mvp.IViewAdvance;
import com.britetro.littlebud.lib.utils.AndroidUtils;
import com.britetro.littlebud.lib.utils.JLogUtil;
import com.britetro.littlebud.mvp.presenter.LoginPresenter;
import com.britetro.littlebud.mvp.view.ILoginView;
import com.britetro.littlebud.push.PushEvent;
import com.britetro.littlebud.push.PushHelper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.harry.fastdagger.annotation.MvpFastDagger;

/**
 * The view fields below are filled only after activity_login is inflated, so nothing may touch
 * them before init runs.
 */
@EActivity(R.layout.activity_login)
@MvpFastDagger(name = "Login",
        scopeClazz = PerActivity.class,
        dependencies = AppComponent.class,
        iBaseModelClazz = IModel.class,
        iBaseViewClazz = IViewAdvance.class,
        basePresenterClazz = BasePresenter.class,
        baseModelImpClazz = BaseModel.class,
        modules = AppModule.class)
public class LoginActivity extends BaseNormalActivityAdv<LoginPresenter> implements ILoginView {

    /**
     * Shown in the custom toolbar by init.
     */
    private static final String TITLE = "登录";

    @ViewById(R.id.id_tv_custom_toolbar_title)
    TextView tvTitle;
    @ViewById(R.id.id_tv_client_id)
    TextView tvClientId;
    @ViewById(R.id.id_tv_device_info)
    TextView tvDeviceInfo;
    @ViewById(R.id.id_tv_qr_code_tips)
    TextView tvQrCodeTips;
    @ViewById(R.id.id_iv_qr_code)
    ImageView ivQRCode;

    private ImageLoader mImageLoader;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds this screen's component from the app-wide component plus a module wrapping this
        // view, then injects this activity's fields, including the presenter used in init.
        DaggerLoginComponent.builder()
                .appComponent(appComponent)
                .loginModule(new LoginModule(this))
                .build()
                .inject(this);
        // The loader comes from mApplication's AppComponent, not from the component built just
        // above.
        mImageLoader = mApplication.getAppComponent().imageLoader();
    }

    /**
     * MAIN delivery lets the handler touch views directly; it only makes sense while useEventBus
     * reports true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PushEvent event) {
        String cid = event.getCid();
        // Storing the ID first matters: createQRCodeWithLogo reads the ID from PushHelper, not
        // from this parameter, so a later store would encode the stale ID.
        PushHelper.getInstance().setClientId(cid);
        showDeviceInfo(cid);
        JLogUtil.d("onMessageEvent() called with: mClientId = [" + cid + "]");
        hideLoading();
        showFullDeviceInfo();
    }

    /**
     * The tips view only becomes visible after a failure, so a tap here is a retry that redraws
     * both the device text and the QR code.
     */
    @Click(R.id.id_tv_qr_code_tips)
    public void refreshQrCode(View view) {
        showFullDeviceInfo();
    }

    private void showFullDeviceInfo() {
        tvDeviceInfo.setText(AndroidUtils.getDeviceDetailInfo(this));
        // The try only covers starting the task; failures inside the background work surface
        // through onPostExecute instead, which shows the same toast and tips.
        try {
            createQRCodeWithLogo();
        } catch (Exception e) {
            e.printStackTrace();
            showToast("生成二维码失败。");
            tvQrCodeTips.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void createQRCodeWithLogo() {

        // Decoding and encoding run off the main thread; onPostExecute runs back on the main
        // thread, so it can update the views.
        new AsyncTask<Void, Void, Bitmap>() {

            @Override
            protected Bitmap doInBackground(Void... voids) {

                Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_round);

                // The encoded text embeds the current client ID. The side is 150 dp converted to
                // pixels, so a screen with density 3.0 gives about 450 px. Modules are black on
                // white, with the round launcher icon as the logo.
                return QRCodeEncoder.syncEncodeQRCode(String.format("https://www.baidu.com/s?wd=%s",
                        PushHelper.getInstance().getClientId()),
                        BGAQRCodeUtil.dp2px(LoginActivity.this, 150),
                        Color.BLACK,
                        Color.WHITE,
                        logo);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {

                // A recycled bitmap can no longer be drawn, so it is handled the same as a null
                // result.
                if (bitmap != null && !bitmap.isRecycled()) {
                    ivQRCode.setImageBitmap(bitmap);
                    tvQrCodeTips.setVisibility(View.GONE);
                }else {
                    showToast("生成二维码失败。");
                    tvQrCodeTips.setVisibility(View.VISIBLE);
                }
            }

        }.execute();
    }


    private void showDeviceInfo(String cid) {
        tvClientId.setText(String.format("ClientID:%s", cid));
    }

    @AfterViews
    void init() {
        tvTitle.setText(TITLE);
        showFullDeviceInfo();
        // Only codes 0 and 1 are handled; any other result code leaves the screen unchanged.
        PushHelper.getInstance().initPushClient((resultCode, cid) -> {
            switch (resultCode) {
                case 0: // 获取 CID 成功
                    showDeviceInfo(cid);
                    break;

                case 1:// 获取 CID 失败
                    // mPresenter exists here because setupActivityComponent injected it.
                    mPresenter.showNetErrorDialog();
                    break;
            }
        });

        setToolbarPaddingWhenTransStatusBar();
    }

    @Click(R.id.id_iv_custom_toolbar_back)
    void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Returning true opts this screen into event delivery, which onMessageEvent needs.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }
}

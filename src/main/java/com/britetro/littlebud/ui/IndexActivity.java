/*
 * Runs the main screen: two tabs (home and me) held as fragments in one container, plus an
 * end-side settings drawer that the user can only open on the me tab. onCreate restores the saved
 * tab index and may register a connectivity receiver; once the views are bound, init reuses or
 * adds the fragments, fetches user info when online, and registers the app id with IWXAPI along
 * with a refresh broadcast. EventBus handlers update the drawer's phone number and course count,
 * react to network changes and open the drawer on request. onResume and reconnection both go
 * through checkUpdate, which throttles update checks, and onDestroy unregisters the receivers.
 */
package com.britetro.littlebud.ui;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.di.component.DaggerIndexComponent;
import com.britetro.littlebud.di.module.IndexModule;
import com.britetro.littlebud.event.OpenSettingsEvent;
import com.britetro.littlebud.event.UpdatePhoneNoEvent;
import com.britetro.littlebud.lib.account.SAccountUtil;
import com.britetro.littlebud.lib.adapter.CustomDialogCallbackAdapter;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.lib.dialog.CustomDialogHelper;
import com.britetro.littlebud.lib.event.LoginStateChangedEvent;
import com.britetro.littlebud.lib.imageloader.ImageLoader;
import com.britetro.littlebud.lib.mvp.BaseModel;
import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.mvp.IModel;
import com.britetro.littlebud.lib.mvp.IViewAdvance;
import com.britetro.littlebud.lib.update.CheckUpdateUtil;
import com.britetro.littlebud.lib.utilcode.FragmentUtils;
import com.britetro.littlebud.lib.utils.JColors;
import com.britetro.littlebud.lib.utils.JLogUtil;
import com.britetro.littlebud.lib.utils.MyTextUtils;
import com.britetro.littlebud.lib.utils.NetworkUtil;
import com.britetro.littlebud.mvp.presenter.IndexPresenter;
import com.britetro.littlebud.mvp.view.IIndexView;
import com.britetro.littlebud.ui.fragment.HomeFragment_;
import com.britetro.littlebud.ui.fragment.MeFragment_;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.fentavel.lib.event.NetworkChangedEvent;
import com.fentavel.lib.receiver.NetChangeBroadCastReceiver;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.harry.fastdagger.annotation.MvpFastDagger;

/**
 * 主页
 */
@MvpFastDagger(baseModelImpClazz =  BaseModel.class,
        basePresenterClazz = BasePresenter.class,
        dependencies = AppComponent.class,
        iBaseModelClazz = IModel.class,
        iBaseViewClazz = IViewAdvance.class,
        modules = AppModule.class,
        name = "Index",
        scopeClazz = PerActivity.class
)
@EActivity(R.layout.activity_index)
public class IndexActivity extends BaseNormalActivityAdv<IndexPresenter> implements IIndexView {

    @ViewById(R.id.id_container_me_drawer_layout)
    DrawerLayout mDrawerLayout;
    @ViewById(R.id.id_tab_home_icon)
    ImageView ivTabHome;
    @ViewById(R.id.id_tab_me_icon)
    ImageView ivTabMe;
    @ViewById(R.id.id_tab_home_name)
    TextView tvTabHome;
    @ViewById(R.id.id_tab_me_name)
    TextView tvTabMe;
    @ViewById(R.id.id_tv_settings_bind_phone_no)
    TextView tvBoundPhoneNo;
    @ViewById(R.id.id_tv_settings_my_course_count)
    TextView tvCourseCount;
    /**
     * 上次检测更新的时间
     */
    private long mLastCheckUpdateTime = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStateChangedEvent(LoginStateChangedEvent event) {
        // An empty phone number shows a tap-to-bind prompt instead of a masked number; the course
        // count is refreshed on every login state change, logout included.
        if (TextUtils.isEmpty(SAccountUtil.getPhoneNumber())) {
            tvBoundPhoneNo.setText("点击绑定");
        } else {
            tvBoundPhoneNo.setText(MyTextUtils.hidePhoneNumber(SAccountUtil.getPhoneNumber()));
        }
        tvCourseCount.setText(String.valueOf(SAccountUtil.getMyCourseCount()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdatePhoneNoEvent(UpdatePhoneNoEvent event) {
        // Uses the number carried by the event directly, without the empty check that
        // onLoginStateChangedEvent makes.
        tvBoundPhoneNo.setText(MyTextUtils.hidePhoneNumber(event.getPhoneNo()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangedEvent(NetworkChangedEvent event) {
        // Reconnecting refetches user info and requests an update check, which checkUpdate still
        // throttles; losing the connection only shows the error dialog.
        if (event.isConnected()) {
            // 连接网络后刷新用户信息
            mPresenter.getUserInfo();
            // 检测更新
            checkUpdate();
        } else {
            showNetworkErrorDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenSettingsEvent(OpenSettingsEvent event) {
        // The null check covers an event that arrives before the views are bound.
        if (mDrawerLayout != null) {
            mDrawerLayout.openDrawer(Gravity.END);
        }
    }

    @AfterViews
    void init() {
        // initFragments also applies the tab styling and drawer lock for curIndex.
        initFragments();
        // An offline start skips the request; onNetworkChangedEvent fetches the info after
        // reconnecting.
        if (NetworkUtil.isConnected()) { // 如果已连接网络
            mPresenter.getUserInfo();
        }
        regToWx();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume asks for a check, and checkUpdate decides whether one actually runs.
        checkUpdate();
    }

    private void checkUpdate() {
        final long start = System.currentTimeMillis();
        // Allows at most one check per 30 minutes (30*60*1000 = 1,800,000 ms). Because
        // mLastCheckUpdateTime starts at 0, the first call always passes; a resume 10 minutes
        // later (600,000 ms) is skipped, and one 31 minutes later passes. The timestamp is stored
        // before the delayed post, so calls made during the 3000 ms wait are already blocked.
        if ((start - mLastCheckUpdateTime) > 30 * 60 * 1000) {
            mLastCheckUpdateTime = start;
            // The Handler binds to the calling thread, which is the main thread for lifecycle
            // calls and MAIN-mode events; the check runs 3 seconds later and keeps a reference to
            // this activity until then.
            new Handler().postDelayed(() -> CheckUpdateUtil.getInstance().checkUpdate(this), 3000);
        }
    }

    private IWXAPI api;

    private void regToWx() {
        JLogUtil.d("通过WXAPIFactory工厂，获取微信IWXAPI的实例");
        final String appId = "YOUR_WECHAT_APP_ID";
        // This IWXAPI is a local captured by the receiver below, separate from the api field that
        // the contact dialog fills.
        final IWXAPI api = WXAPIFactory.createWXAPI(this, appId, true);

        JLogUtil.d(String.format("将应用的appId[%s]注册到微信", appId));
        api.registerApp(appId);

        // Re-registers the app id each time the refresh broadcast arrives; the receiver is kept in
        // a field so that onDestroy can unregister it.
        mWxRefreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                JLogUtil.d("将该app注册到微信");
                api.registerApp(appId);
            }
        };
        registerReceiver(mWxRefreshReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    private BroadcastReceiver mWxRefreshReceiver;

    private void setDrawerLayoutLockMode(boolean lock) {
        if (lock) {
            // Locked closed stops the user from swiping the settings drawer open; change2HomeUI
            // locks it and change2MeUI unlocks it.
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /**
     * Index 0 holds HomeFragment_ and index 1 MeFragment_; curIndex uses the same numbering and is
     * saved across recreation.
     */
    private Fragment[] mFragments = new Fragment[2];
    private int curIndex = 0;
    private NetChangeBroadCastReceiver mNetChangeReceiver;

    private void initFragments() {
        // After recreation the fragment manager already holds the fragments, so they are picked up
        // here instead of adding duplicates.
        if (getSupportFragmentManager().getFragments() != null) {
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof HomeFragment_) {
                    mFragments[0] = f;
                } else if (f instanceof MeFragment_) {
                    mFragments[1] = f;
                }
            }
        }

        // If either fragment is missing, both are recreated and added with curIndex choosing the
        // visible one; otherwise the restored pair is only shown or hidden.
        if (mFragments[0] == null || mFragments[1] == null) {
            mFragments[0] = new HomeFragment_();
            mFragments[1] = new MeFragment_();
            FragmentUtils.add(getSupportFragmentManager(), mFragments, R.id.id_index_frame_container, curIndex);
        } else {
            FragmentUtils.showHide(curIndex, mFragments);
        }

        // Any index other than 0 gets the me-tab styling here.
        if (curIndex == 0) {
            change2HomeUI();
        } else {
            change2MeUI();
        }
    }

    @Click({R.id.id_btn_settings_bind_phone,
            R.id.id_btn_settings_logout,
            R.id.id_tab_home,
            R.id.id_tab_me,
            R.id.id_btn_settings_contact_us,
            R.id.id_tv_privacy_agreement,
            R.id.id_btn_settings_my_course,
            R.id.id_tv_user_agreement,
    })
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_tab_home:
                changeFragment(0);
                break;
            case R.id.id_tab_me:
                // The me tab requires login; without it the user sees a toast and the login
                // screen, and the current tab stays as it is.
                if (SAccountUtil.hasLogin()) {
                    changeFragment(1);
                } else {
                    showToast("请先登录哦");
                    launchActivity(LoginRegActivity_.class);
                }
                break;
            case R.id.id_btn_settings_bind_phone:
                // Binding opens only when no number is stored, and the current label text is
                // passed along as the argument.
                if (TextUtils.isEmpty(SAccountUtil.getPhoneNumber())) {
                    launchActivity(BindPhoneActivity_.class, tvBoundPhoneNo.getText().toString());
                }
                break;
            case R.id.id_btn_settings_logout:
                showLogoutDialog();
                break;
            case R.id.id_btn_settings_contact_us:
                showContactUsDialog();
                break;
            case R.id.id_tv_privacy_agreement:
                // Both agreement links open the same activity and differ only in the argument: "2"
                // for the privacy link and "1" for the user agreement.
                launchActivity(UserProtocalActivity_.class, "2");
                break;
            case R.id.id_tv_user_agreement:
                launchActivity(UserProtocalActivity_.class, "1");
                break;
            case R.id.id_btn_settings_my_course:
                launchActivity(MyCourseActivity_.class);
                break;
        }
    }

    private void showContactUsDialog() {
        CustomDialogHelper.DialogParam param = new CustomDialogHelper.DialogParam("添加客服微信：support_wechat01");
        param.setPositiveBtnText("复制微信号");
        param.setNegativeBtnText("取消");
        CustomDialogHelper.showCustomConfirmDialogV2(this, param, new CustomDialogCallbackAdapter() {
            @Override
            public void onConfirm() {
                // Copies the support ID to the clipboard when the service is available, then opens
                // the chat app, creating the api field on first use.
                ClipboardManager clipboardManager = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", "support_wechat01");
                if (clipboardManager!=null){
                    clipboardManager.setPrimaryClip(mClipData); // 将ClipData内容放到系统剪贴板里
                }
                showToast("已复制，请到微信搜索添加吧。");
                if (api==null){
                    api = WXAPIFactory.createWXAPI(IndexActivity.this, "YOUR_WECHAT_APP_ID",false);
                }
                api.openWXApp();
            }
        });
    }

    private void showLogoutDialog() {
        CustomDialogHelper.DialogParam param = new CustomDialogHelper.DialogParam("确定要退出登录吗？");
        param.setPositiveBtnText("确定");
        param.setNegativeBtnText("取消");
        CustomDialogHelper.showCustomConfirmDialogV2(this, param, new CustomDialogCallbackAdapter() {
            @Override
            public void onConfirm() {
                // Logs out and opens login at once; the tab and drawer are reset 500 ms later, and
                // that reset is skipped if the activity is finishing by then.
                SAccountUtil.logout();
                launchActivity(LoginRegActivity_.class);
                new Handler().postDelayed(() -> {
                    if (isFinishing()) {
                        return;
                    }
                    // Switching to home also locks the drawer closed through change2HomeUI, so an
                    // already open drawer is closed explicitly.
                    changeFragment(0);
                    if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
                        mDrawerLayout.closeDrawer(Gravity.END);
                    }
                }, 500);
            }
        });
    }

    private void changeFragment(int position) {
        // There is no bounds check: a position other than 0 or 1 is still stored and passed to
        // showHide, and only the tab styling is skipped.
        curIndex = position;
        FragmentUtils.showHide(curIndex, mFragments);
        modifyStatusBar();

        switch (position) {
            case 0:
                change2HomeUI();
                break;
            case 1:
                change2MeUI();
                break;
            default:
                break;
        }
    }

    private void change2HomeUI() {
        tvTabHome.setTextColor(JColors.colorPrimary);
        // The inactive tab text uses a fixed grey, where 0xFF666666 is opaque ARGB.
        tvTabMe.setTextColor(0xFF666666);
        ivTabHome.setSelected(true);
        ivTabMe.setSelected(false);
        setDrawerLayoutLockMode(true);
    }

    private void change2MeUI() {
        tvTabMe.setTextColor(JColors.colorPrimary);
        tvTabHome.setTextColor(0xFF666666);
        ivTabMe.setSelected(true);
        ivTabHome.setSelected(false);
        setDrawerLayoutLockMode(false);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open settings drawer, and only the next press reaches the default
        // handling.
        if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.closeDrawer(Gravity.END);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    private ImageLoader mImageLoader;


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the per-activity component from the app component and an IndexModule bound to
        // this view, then injects this activity.
        DaggerIndexComponent
                .builder()
                .appComponent(appComponent)
                .indexModule(new IndexModule(this))
                .build()
                .inject(this);

        mImageLoader = mApplication.getAppComponent().imageLoader();
    }

    @Nullable
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the tab index saved in onSaveInstanceState; without saved state it stays 0, the
        // home tab.
        if (savedInstanceState != null) {
            curIndex = savedInstanceState.getInt("curIndex");
        }
        modifyStatusBar();
        addNetworkChangeReceiver();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("curIndex", curIndex);
    }

    private void addNetworkChangeReceiver() {
        // The connectivity receiver is registered only if the device is offline at creation, and
        // at most once; onDestroy unregisters it if it is set.
        if (!NetworkUtil.isConnected()) {
            if (mNetChangeReceiver == null) {
                mNetChangeReceiver = new NetChangeBroadCastReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                registerReceiver(mNetChangeReceiver, filter);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each receiver is unregistered only if its field was set, since a field stays null unless
        // its registration ran.
        if (mNetChangeReceiver != null) {
            unregisterReceiver(mNetChangeReceiver);
        }
        if (mWxRefreshReceiver != null) {
            unregisterReceiver(mWxRefreshReceiver);
            mWxRefreshReceiver = null;
        }
    }

    private void modifyStatusBar() {
    }
}

/*
 * Shows a two-column grid of menu entries and runs each entry's action: launching a screen, a
 * WeChat login or share, or an upload to Aliyun OSS. After the views are bound, init builds the
 * menu list, hands it to the adapter and registers the app with WeChat. A tap resolves the cell's
 * menu id in onMenuClick. The api and receiver fields are created in regToWx and used by the
 * login, share and teardown paths, so those paths need init to have run first. The presenter and
 * image loader come from Dagger in setupActivityComponent.
 */
package com.britetro.littlebud.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseViewHolder;
import com.britetro.littlebud.R;
import com.britetro.littlebud.arshow.ARCameraActivity;
import com.britetro.littlebud.arshow.ARShowActivity;
import com.britetro.littlebud.di.component.DaggerMainComponent;
import com.britetro.littlebud.di.module.MainModule;
import com.britetro.littlebud.lib.adapter.CommonRecyclerAdapter;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;
import com.britetro.littlebud.lib.cache.MMKVUtils;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.lib.imageloader.ImageLoader;
import com.britetro.littlebud.lib.mvp.BaseModel;
import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.mvp.IModel;
import com.britetro.littlebud.lib.mvp.IViewAdvance;
import com.britetro.littlebud.lib.provider.WebsiteProvider;
import com.britetro.littlebud.lib.utils.FastDoubleClickExclude;
import com.britetro.littlebud.lib.utils.JColors;
import com.britetro.littlebud.lib.utils.JDateKit;
import com.britetro.littlebud.lib.utils.JListKit;
import com.britetro.littlebud.lib.utils.JLogUtil;
import com.britetro.littlebud.lib.utils.MD5Util;
import com.britetro.littlebud.mvp.model.response.CourseDetailResponse;
import com.britetro.littlebud.mvp.presenter.MainPresenter;
import com.britetro.littlebud.mvp.view.IMainView;
import com.britetro.littlebud.test.MainMenuBean;
import com.britetro.littlebud.utils.LaunchActivityHelper;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.fentavel.lib.aliyun.UploadFile2OSSUtil;
import com.fentavel.lib.camera.Camera2Activity;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.harry.fastdagger.annotation.MvpFastDagger;

/**
 * 作为所有独立Activity的入口
 */
@EActivity(R.layout.activity_main)
@MvpFastDagger(
        name = "Main",
        modules = {AppModule.class},
        dependencies = AppComponent.class,
        scopeClazz = PerActivity.class,
        basePresenterClazz = BasePresenter.class,
        baseModelImpClazz = BaseModel.class,
        iBaseModelClazz = IModel.class,
        iBaseViewClazz = IViewAdvance.class
)
public class MainActivity extends BaseNormalActivityAdv<MainPresenter> implements IMainView {
    // Bound to the grid in activity_main before init runs; initAdapter gives it both its adapter
    // and its layout manager.
    @ViewById(R.id.id_rv_main)
    RecyclerView mRecyclerView;

    // WeChat entry point created in regToWx; onWXLogin and onWXShare dereference it, so they only
    // work once init has run.
    private IWXAPI api;
    // Backing list for the grid. The adapter is built over this same list and click handling
    // indexes it by position, so its order decides both what is shown and what each cell does.
    private List<MainMenuBean> mItems = JListKit.newArrayList();
    private CommonRecyclerAdapter<MainMenuBean> mAdapter;

    private ImageLoader mImageLoader;

    // Runs once the layout's views are bound, so mRecyclerView is already assigned when
    // generateMenus reaches initAdapter.
    @AfterViews
    void init() {
        // Logs the version name and code read from MMKV storage: a stored name X and code N
        // produce "VerX build_N".
        JLogUtil.d(String.format("Welcome to Little Bud，Children Study Playground。Ver%s build_%s", MMKVUtils.getString("VersionName"),
            MMKVUtils.getInteger("VersionCode")));
        Toast.makeText(MainActivity.this, "Hello", Toast.LENGTH_SHORT).show();
        generateMenus();
        setToolbarPaddingWhenTransStatusBar();
        regToWx();
    }

    // Creates the api with signature checking on and registers the app id. It then listens for
    // WeChat's refresh broadcast and registers the app id again each time that broadcast arrives.
    private void regToWx() {
        JLogUtil.d("通过WXAPIFactory工厂，获取微信IWXAPI的实例");
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(MainActivity.this, "YOUR_WECHAT_APP_ID",true);

        JLogUtil.d(String.format("将应用的appId[%s]注册到微信", "YOUR_WECHAT_APP_ID"));
        //将应用的appId注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");

        //监听微信启动广播，重新注册到微信
        mWxRefreshReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                JLogUtil.d("将该app注册到微信");
                //将该app注册到微信
                api.registerApp("YOUR_WECHAT_APP_ID");
            }
        };
        // The receiver is kept in a field so that onDestroy can unregister it; an activity
        // destroyed with a live registration leaks it.
        registerReceiver(mWxRefreshReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    private BroadcastReceiver mWxRefreshReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before regToWx ran, and clearing the field keeps
        // unregisterReceiver from being called twice on the same receiver.
        if (mWxRefreshReceiver != null) {
            unregisterReceiver(mWxRefreshReceiver);
            mWxRefreshReceiver = null;
        }
    }

    // Appends 22 entries in display order. Those given JColors.colorPrimary show their label in
    // that color; the others use whatever color MainMenuBean gives them. The list is then passed
    // to initAdapter.
    private void generateMenus() {
        mItems.add(new MainMenuBean(MainMenuBean.ID_LOGIN, "登录页面"));
        mItems.add(new MainMenuBean(MainMenuBean.ID_INDEX, "主页", JColors.colorPrimary));
        mItems.add(new MainMenuBean(MainMenuBean.ID_WX_LOGIN, "微信登录", JColors.colorPrimary));
        mItems.add(new MainMenuBean(MainMenuBean.ID_WX_SHARE, "微信分享", JColors.colorPrimary));
        mItems.add(new MainMenuBean(MainMenuBean.ID_INBOX, "消息列表", JColors.colorPrimary));
        mItems.add(new MainMenuBean(MainMenuBean.ID_INBOX_DETAIL, "消息详情"));
        mItems.add(new MainMenuBean(MainMenuBean.ID_COURSE_LIST, "课程列表", JColors.colorPrimary));
        mItems.add(new MainMenuBean(MainMenuBean.ID_COURSE_DETAIL, "课程介绍"));
        mItems.add(new MainMenuBean(MainMenuBean.ID_CHAPTER_LIST, "课程章节列表"));
        mItems.add(new MainMenuBean(MainMenuBean.ID_COURSE_LEARNING, "课程学习"));
        mItems.add(new MainMenuBean(MainMenuBean.ID_PROFILE, "个人中心", JColors.colorPrimary));

        mItems.add(new MainMenuBean(MainMenuBean.ID_SETTINGS, "设置", JColors.colorPrimary));
        mItems.add(new MainMenuBean(MainMenuBean.ID_JS_BRIDGE, "JSBridge", JColors.colorPrimary));
        mItems.add(new MainMenuBean(MainMenuBean.ID_SPEECH_EVALUATOR, "语音评测", JColors.colorPrimary));
        mItems.add(new MainMenuBean(MainMenuBean.ID_WEBVIEW, "WebView", JColors.colorPrimary));
        mItems.add(new MainMenuBean(MainMenuBean.ID_VIDEO_PLAYER, "视频播放器", JColors.colorPrimary));
        mItems.add(new MainMenuBean(MainMenuBean.ID_AUDIO_PLAYER, "小花苞音乐", JColors.colorPrimary));
        mItems.add(new MainMenuBean(MainMenuBean.ID_LIVE, "直播"));
        mItems.add(new MainMenuBean(MainMenuBean.ID_AR_RECORD, "AR Record", JColors.colorPrimary));
        mItems.add(new MainMenuBean(MainMenuBean.ID_REPORT, "AR Report", JColors.colorPrimary));
        mItems.add(new MainMenuBean(MainMenuBean.ID_OSS_UPLOAD, "阿里云上传", JColors.colorPrimary));
        mItems.add(new MainMenuBean(MainMenuBean.ID_CAMERA, "Camera", JColors.colorPrimary));
        initAdapter();
    }

    // Builds the adapter only on the first call: it binds each item's name and color into
    // item_main_menu, attaches the click handler and sets a two-column GridLayoutManager, so 22
    // entries fill 11 rows. Later calls only pass the list back through setNewData.
    private void initAdapter() {
        if(mAdapter == null) {
            mAdapter = new CommonRecyclerAdapter<MainMenuBean>(R.layout.item_main_menu, mItems) {
                @Override
                protected void convert(BaseViewHolder holder, MainMenuBean menuBean) {
                    holder.setText(R.id.id_tv_menu_name, menuBean.getName());
                    holder.setTextColor(R.id.id_tv_menu_name, menuBean.getColor());
                }
            };
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Ignores positions outside the list, such as -1 (RecyclerView.NO_POSITION),
                // before indexing mItems.
                if(position < 0 || position >= mItems.size()) return;
                MainMenuBean menu = mItems.get(position);
                if(menu == null) {
                    return;
                }
                // The label is shown before dispatching, so every tap gives feedback, including
                // taps on ids that onMenuClick has no case for.
                showToast(menu.getName());
                onMenuClick(menu.getId());
            });
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        } else {
            mAdapter.setNewData(mItems);
        }
    }

    // Builds the Main component from the app component and a MainModule bound to this view, then
    // injects this activity. The image loader is read from the application's component afterwards.
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .mainModule(new MainModule(this))
                .build()
                .inject(this);

        mImageLoader = mApplication.getAppComponent().imageLoader();
    }

    @Click(R.id.id_iv_toolbar_main_scan)
    public void onScanClick(View v) {
        // Taps repeated inside the helper's double-click window are dropped, so the scan screen is
        // not opened twice.
        if (FastDoubleClickExclude.isFastDoubleClick(v)) {
            JLogUtil.d("请勿连击按钮");
            return;
        }
        launchActivity(ScanQRActivity_.class);
    }

    // Maps a menu id to its action. Most ids launch an activity class directly. ID_WEBVIEW builds
    // an intent with extras, ID_REPORT passes the argument "1", and the WeChat and OSS ids call
    // methods of this class. An id with no case does nothing.
    private void onMenuClick(int menuId) {
        switch (menuId) {
            case MainMenuBean.ID_LOGIN: launchActivity(LoginRegActivity_.class); break;
            case MainMenuBean.ID_INDEX: launchActivity(IndexActivity_.class); break;
            case MainMenuBean.ID_PROFILE: launchActivity(ProfileActivity_.class); break;
            case MainMenuBean.ID_INBOX: launchActivity(InboxActivity_.class); break;
            case MainMenuBean.ID_INBOX_DETAIL: launchActivity(MsgDetailActivity_.class); break;
            case MainMenuBean.ID_COURSE_LIST: launchActivity(CourseCategoryActivity_.class); break;
            case MainMenuBean.ID_COURSE_DETAIL: launchActivity(CourseDetailActivity_.class); break;
            case MainMenuBean.ID_CHAPTER_LIST: launchActivity(ChapterListActivity_.class); break;
            case MainMenuBean.ID_COURSE_LEARNING: LaunchActivityHelper.openCourseLearning(this, (CourseDetailResponse) null); break;
            case MainMenuBean.ID_LIVE: launchActivity(LiveActivity_.class); break;
            case MainMenuBean.ID_SETTINGS: launchActivity(SettingsActivity_.class); break;
            case MainMenuBean.ID_VIDEO_PLAYER: launchActivity(VideoPlayerWebActivity_.class); break;
            case MainMenuBean.ID_AUDIO_PLAYER: launchActivity(AudioPlayerActivity_.class); break;
            case MainMenuBean.ID_JS_BRIDGE: launchActivity(JSBridgeDemoActivity_.class); break;
            case MainMenuBean.ID_SPEECH_EVALUATOR: launchActivity(SpeechEvaluatorActivity_.class); break;
            case MainMenuBean.ID_AR_SHOW: launchActivity(ARShowActivity.class); break;
            case MainMenuBean.ID_CAMERA: launchActivity(CustomCameraActivity.class); break;
            case MainMenuBean.ID_CAMERA_1: launchActivity(ARCameraActivity.class); break;
            case MainMenuBean.ID_CAMERA_2: launchActivity(Camera2Activity.class); break;
            case MainMenuBean.ID_AR_CAMERA: launchActivity(ARCameraActivity.class); break;
            case MainMenuBean.ID_AR_RECORD: launchActivity(AILiveCameraDemoActivity.class); break;
            case MainMenuBean.ID_WEBVIEW:
                // The site address comes from WebsiteProvider and is sent, together with the page
                // title, as string extras on the intent.
                Intent intent = new Intent(this, CommonWebActivity_.class);
                intent.putExtra("KEY_WEBSITE", WebsiteProvider.getWebsite());
                intent.putExtra("KEY_WEB_TITLE", "网页浏览器");
                launchActivity(intent);
                break;
            case MainMenuBean.ID_REPORT:
                launchActivity(ReportListActivity_.class, "1");
                break;
            case MainMenuBean.ID_OSS_UPLOAD:
                ossUpload();
                break;
            case MainMenuBean.ID_WX_LOGIN: // 微信登录
                onWXLogin();
                break;
            case MainMenuBean.ID_WX_SHARE: // 微信分享
                // The share text carries the current time from JDateKit, so successive test shares
                // can be told apart.
                onWXShare("测试微信分享@" + JDateKit.currDateTime());
                break;
        }
    }

    // Asks WeChat to authorize with the listed scopes. WeChat echoes state back in its auth
    // response, and here state is the fixed value "none".
    private void onWXLogin() {
        SendAuth.Req req = new SendAuth.Req();
        //如果登录的时候需要登录某个接口，必须按照相应的接口添加到scope
        req.scope = "snsapi_userinfo,snsapi_friend,snsapi_message,snsapi_contact";
        req.state = "none";
        api.sendReq(req);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
    }

    private void onWXShare(String content) {
        //初始化一个WXTextObject对象，填写分享的文本内容
        WXTextObject textObj = new WXTextObject();
        textObj.text = content;

        //用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = content;

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Uses the current time in milliseconds, e.g. 1234567890123, as the transaction id, so two
        // shares sent in the same millisecond would get the same id.
        req.transaction = String.valueOf(System.currentTimeMillis()); // transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession; // WXSceneSession is 发送到聊天界面； WXSceneTimeline is 发送到朋友圈   WXSceneFavorite is 添加到微信收藏;

        //调用api接口，发送数据到微信
        api.sendReq(req);
    }

    // Uploads one fixed video from the Camera folder on external storage. Its object key is show/
    // plus MD5Util's result plus .mp4, so the same MD5 always maps to the same key.
    private void ossUpload() {
        String filePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/20191030_162254.mp4";
        final String fileMd5 = MD5Util.getMd5(filePath);
        final String objKey = "show/" + fileMd5 + ".mp4";

        final UploadFile2OSSUtil uploadUtil = new UploadFile2OSSUtil();

        uploadUtil.asyncUpload(filePath, objKey, new UploadFile2OSSUtil.ProgressCallback() {
            @Override
            public void onProgress(int progressValue) {
                // The percent sign is passed as an argument rather than written into the pattern,
                // where it would need escaping; progress 42 shows 已完成：42%. The update is posted
                // through runOnUiThread so the dialog is always touched on the main thread.
                runOnUiThread(() ->showLoading(String.format("正在上传AR秀，已完成：%s%s", progressValue, "%")));
            }

            @Override
            public void doNext(boolean ossCallback, String fileKey) {
                JLogUtil.d("UploadFile2OSSUtil", "doNext() called with: success = [" + ossCallback + "], msg = [" + fileKey + "]");
                // Hides the loading dialog, then shows the result flag and the returned key on two
                // lines.
                runOnUiThread(() -> {
                    hideLoading();
                    showMessage("success = " + ossCallback + "\n" + fileKey);
                });
            }
        });
    }
}

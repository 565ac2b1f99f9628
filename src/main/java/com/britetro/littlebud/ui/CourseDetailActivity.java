/*
 * Shows one course's detail page and drives its bottom action button from the server's reply. init
 * takes the course id from one of two intent extras, then getDataFromNet fetches the detail, loads
 * its HTML into the web view and stores the button's state number as the button's content
 * description. A click reads that number back: start learning runs a subscription check first,
 * share-to-unlock opens WeChat sharing, and pay opens a browser. Three ShareSuccessEvent
 * deliveries add the course to the user's courses. Flags set before leaving for WeChat or the
 * browser make onResume recheck the subscription or reload the detail; the cached share bitmap is
 * recycled in onDestroy.
 */
package com.britetro.littlebud.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.base.BaseWebActivity;
import com.britetro.littlebud.di.component.DaggerCourseDetailComponent;
import com.britetro.littlebud.di.module.CourseDetailModule;
import com.britetro.littlebud.lib.account.SAccountUtil;
import com.britetro.littlebud.lib.adapter.CustomDialogCallbackAdapter;
import com.britetro.littlebud.lib.adapter.HttpCallbackAdapter;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.lib.dialog.CustomDialogHelper;
import com.britetro.littlebud.lib.imageloader.ImageLoader;
import com.britetro.littlebud.lib.mvp.BaseModel;
import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.mvp.IModel;
import com.britetro.littlebud.lib.mvp.IViewAdvance;
import com.britetro.littlebud.lib.net.bean.LocalTokenCache;
import com.britetro.littlebud.lib.utils.BitmapUtils;
import com.britetro.littlebud.lib.views.HorizontalProgressBar;
import com.britetro.littlebud.mvp.model.bean.CourseBean;
import com.britetro.littlebud.mvp.model.request.AddUserCourseRequest;
import com.britetro.littlebud.mvp.model.request.CheckSubscribeRequest;
import com.britetro.littlebud.mvp.model.request.CourseDetailRequest;
import com.britetro.littlebud.mvp.model.request.GetSharePicRequest;
import com.britetro.littlebud.mvp.model.response.CourseDetailResponse;
import com.britetro.littlebud.mvp.presenter.CourseDetailPresenter;
import com.britetro.littlebud.mvp.view.ICourseDetailView;
import com.britetro.littlebud.tbs.utils.X5WebView;
import com.britetro.littlebud.utils.LaunchActivityHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.fentavel.lib.richtext.RichTextUtils;
import com.fentavel.lib.wechat.WeChatUtil;
import com.fentavel.lib.wechat.event.ShareSuccessEvent;
import com.fentavel.lib.widget.BottomShareDialog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.harry.fastdagger.annotation.MvpFastDagger;

/**
 * 课程详情
 */
@EActivity(R.layout.activity_course_detail)
@MvpFastDagger(
        baseModelImpClazz = BaseModel.class,
        basePresenterClazz = BasePresenter.class,
        dependencies = {AppComponent.class},
        iBaseModelClazz = IModel.class,
        iBaseViewClazz = IViewAdvance.class,
        modules = {AppModule.class},
        name = "CourseDetail",
        scopeClazz = PerActivity.class
)
public class CourseDetailActivity extends BaseWebActivity<CourseDetailPresenter> implements ICourseDetailView {

    @ViewById(R.id.id_pb_webview)
    HorizontalProgressBar mProgressBar;
    @ViewById(R.id.id_x5_web)
    X5WebView mWebView;
    @ViewById(R.id.id_btn_start_learning)
    TextView mFeatureBtn;//底部功能按钮，会根据状态执行动作
    @ViewById(R.id.id_btn_free_learning)
    TextView mFreeStartBtn;//底部免费章节按钮
    @ViewById(R.id.id_tv_custom_toolbar_title)
    TextView tvTitle;

    // These constants index STATE_NAMES and are also stored as text in the feature button's
    // content description, so their values and the array order must stay in step.
    private static final int STATE_LOADING = 0;
    private static final int STATE_START_LEARNING = 1;
    private static final int STATE_SHARE_UNLOCK = 2;
    private static final int STATE_PAY = 3;
    private static final int STATE_CODING = 4;
    // The pay entry is a format pattern that is filled with the real price, e.g. 19.9 yields
    // "¥19.9   购买".
    private static final String[] STATE_NAMES = {"加载中...", "开始学习", "分享三个群聊解锁课程", "\u00a5%s   购买", "即将上架"};
    // Set once in init and used by every request, the share picture and the pay URL; it stays 0 if
    // neither extra is present.
    private int mCourseId;//课程ID

    @Extra("KEY_SERIALIZABLE_BEAN")
    CourseBean mCourseBean;
    @Extra("KEY_SERIALIZABLE_BEAN_2")
    CourseDetailResponse mCourseDetailResponse;
    private ImageLoader mImageLoader;

    @AfterViews
    void init() {
        // The title shows the loading text until the detail reply replaces it with the course
        // title.
        tvTitle.setText(STATE_NAMES[STATE_LOADING]);
        setToolbarPaddingWhenTransStatusBar();

        // The bean extra takes precedence over the response extra; with neither, the exit dialog
        // is shown and the method returns before the web view is set up or any request is sent.
        if(mCourseBean != null) {
            mCourseId = mCourseBean.getId();
        }else if (mCourseDetailResponse != null) {
            mCourseId = mCourseDetailResponse.getId();
        }else {
            showExitMessageDialog("课程信息错误，无法查看哦。");
            return;
        }

        initWebView(mWebView, "", null);

        getDataFromNet();
    }

    @Override
    protected void getDataFromNet() {
        // Depends on mCourseId set in init; onResume calls this again after a return from payment
        // to refresh the button state.
        CourseDetailRequest courseDetailRequest = new CourseDetailRequest(this, mCourseId);
        courseDetailRequest.setHttpCallback(new HttpCallbackAdapter<CourseDetailRequest, CourseDetailResponse>() {
            @Override
            public void onResult(CourseDetailRequest request, CourseDetailResponse mCourseDetailResponse) {
                if (mCourseDetailResponse != null) {
                    // The callback parameter shadows the field, so the qualified this is needed to
                    // store the reply for later clicks and for opening the learning page.
                    CourseDetailActivity.this.mCourseDetailResponse = mCourseDetailResponse;
                    tvTitle.setText(mCourseDetailResponse.getCourse_title());

                    // Hidden first on every reply, so a refresh after payment does not leave it
                    // visible; only a paid course with a free chapter shows it again.
                    mFreeStartBtn.setVisibility(View.GONE);

                    // Branch order sets priority: ownership wins over the coming-soon flag, which
                    // wins over the price check.
                    if (mCourseDetailResponse.isUser_have_course()) {
                        //若用户有此课程，则底部按钮则为 “开始学习”
                        mFeatureBtn.setContentDescription(String.valueOf(STATE_START_LEARNING));
                        mFeatureBtn.setText(STATE_NAMES[STATE_START_LEARNING]);

                    } else if(mCourseDetailResponse.isCourse_is_coding()) {
                        //课程在开发中，即将上架
                        mFeatureBtn.setContentDescription(String.valueOf(STATE_CODING));
                        mFeatureBtn.setText(STATE_NAMES[STATE_CODING]);
                        // Disabled so no click on the coming-soon label reaches analysisFeature.
                        mFeatureBtn.setEnabled(false);

                    }else {
                        double course_real_price = mCourseDetailResponse.getCourse_real_price();
                        // Exact comparison with zero: any nonzero price, even 0.01, takes the pay
                        // branch.
                        if (course_real_price == 0) { //判断是否免费课程，免费课程，则底部按钮则为 "分享三个群聊解锁课程"
                            mFeatureBtn.setContentDescription(String.valueOf(STATE_SHARE_UNLOCK));
                            mFeatureBtn.setText(STATE_NAMES[STATE_SHARE_UNLOCK]);
                        } else { //收费课程，底部按钮则为 "¥xx 购买"
                            //判断是否有免费章节
                            if (mCourseDetailResponse.isCourse_has_free_chapter()) {
                                mFreeStartBtn.setVisibility(View.VISIBLE);
                            }

                            // Kept for analysisFeature, which builds the payment URL from it when
                            // the state is STATE_PAY.
                            mPayUrl = mCourseDetailResponse.getAbc();
                            mFeatureBtn.setContentDescription(String.valueOf(STATE_PAY));
                            mFeatureBtn.setText(String.format(STATE_NAMES[STATE_PAY], course_real_price));
                        }
                    }

                    // The fragment goes through RichTextUtils and is loaded with a null base URL
                    // as UTF-8 HTML.
                    String course_detail = mCourseDetailResponse.getCourse_detail();
                    //加载课程详情的HTML代码片段
                    mWebView.loadDataWithBaseURL(null, RichTextUtils.transRichText(course_detail), "text/html", "utf-8", null);
                } else {
                    // A null reply is routed to onFail with code 0 so the user gets the same
                    // message path as a network failure.
                    onFail(request, 0, "数据解析失败");
                }
            }

            @Override
            public void onFail(CourseDetailRequest request, int failCode, String message) {
                showMessage(message);
            }
        }).get();
    }

    @Click({R.id.id_btn_start_learning, R.id.id_btn_free_learning, R.id.id_iv_custom_toolbar_share})
    public void onClick(View v) {
        // Each of the three buttons requires login; without it the login dialog opens and nothing
        // else runs.
        switch (v.getId()) {
            case R.id.id_btn_free_learning://免费章节，直接打开学习页
                if (!SAccountUtil.hasLogin()) {
                    showLoginDialog();
                    return;
                }
                LaunchActivityHelper.openCourseLearning(this, mCourseDetailResponse);
                break;
            case R.id.id_btn_start_learning:
                if (!SAccountUtil.hasLogin()) {
                    showLoginDialog();
                    return;
                }
                // Reads back the state number written by the detail reply or by add2MyCourse;
                // during unlocking it is "-100", which matches no case in analysisFeature.
                String tag = mFeatureBtn.getContentDescription().toString();
                analysisFeature(Integer.parseInt(tag));
                break;
            case R.id.id_iv_custom_toolbar_share://分享
                if (!SAccountUtil.hasLogin()) {
                    showLoginDialog();
                    return;
                }
                openShareDialog();
                break;
        }
    }

    /**
     * 解析开始学习按钮标签进行动作操作
     *
     * @param tag 按钮状态
     */
    private void analysisFeature(int tag) {
        // STATE_LOADING, STATE_CODING and any other value fall through without action.
        switch (tag) {
            case STATE_START_LEARNING: //开始学习
                if (mCourseDetailResponse == null)
                    return;
                checkSubscribe();
                break;
            case STATE_SHARE_UNLOCK: //分享，进入分享群聊界面
                openShareDialog();
                break;
            case STATE_PAY://购买
                isGotoPayment = true;
                // The query string is appended to the stored URL, e.g. token t1 and id 42 add
                // "?token=t1&course_id=42"; isGotoPayment makes onResume reload the detail on
                // return.
                LaunchActivityHelper.openWebsiteWithSystemBrowser(this, mPayUrl + String.format("?token=%s&course_id=%s", LocalTokenCache.getLocalCacheToken(), mCourseId));
                break;
        }
    }

    /**
     * 检测是否已经关注公众号
     */
    private void checkSubscribe() {
        // Any successful reply opens the learning page; the response body is not read.
        new CheckSubscribeRequest(this).setHttpCallback(new HttpCallbackAdapter<CheckSubscribeRequest, String>() {
            @Override
            public void onResult(CheckSubscribeRequest request, String response) {
                LaunchActivityHelper.openCourseLearning(CourseDetailActivity.this, mCourseDetailResponse);
            }

            @Override
            public void onFail(CheckSubscribeRequest request, int failCode, String message) {
                // Code 400 means the account has not followed the official account, so the guide
                // is shown instead of a plain error message.
                if (failCode == 400) {//返回400则没有关注公众号的，否则为其他错误
                    showSubscribeGuideDialog();
                } else {
                    showMessage(message);
                }
            }
        }).post();
    }

    /**
     * 还未关注公众号，请先关注公众号再开始学习
     */
    private void showSubscribeGuideDialog() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_custom_subscribe_guide, null, false);
        AlertDialog dialog = CustomDialogHelper.showCustomDialog(this, inflate, false);
        inflate.findViewById(R.id.id_btn_dialog_cancel).setOnClickListener((v) -> dialog.dismiss());
        // Copy puts a fixed account name on the clipboard, opens WeChat and sets isGotoSubscribe
        // so the check repeats when the user comes back.
        inflate.findViewById(R.id.id_btn_dialog_copy).setOnClickListener((v) -> {
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", "示例学习号");
            if (cm != null) {
                cm.setPrimaryClip(mClipData);
            }
            showToast("已复制，请到微信中搜索关注吧。");
            // The WeChat API object is created lazily and shared with openShareDialog, whichever
            // runs first.
            if (api == null) {
                api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
            }
            api.openWXApp();
            isGotoSubscribe = true;
            dialog.dismiss();
        });
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    // State shared between click handlers and onResume; mPayUrl is filled only by a paid-course
    // reply.
    private boolean isGotoSubscribe = false;
    private String mPayUrl = "";
    private boolean isGotoPayment = false;

    @Override
    protected void onResume() {
        super.onResume();
        //跳转关注公众号返回，重新检测关注状态
        if (isGotoSubscribe) {

            checkSubscribe();
            isGotoSubscribe = false;
        }
        //跳转支付返回，刷新一下界面状态
        if (isGotoPayment) {
            getDataFromNet();
            isGotoPayment = false;
        }
    }

    //订阅分享事件，只有SUCCESS的时候，才记录一次分享
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareSuccessEvent(ShareSuccessEvent event) {
        // The counter only grows; add2MyCourse fires on exactly the third event, so a fourth or
        // later share does not add the course again.
        shareCount++;

        if (shareCount == 3) {
            add2MyCourse();
        }
    }

    /**
     * 达到分享三个群聊上限，成功解锁课程，访问接口，添加至我的课程，并提示添加成功。
     */
    private void add2MyCourse() {
        //更改按钮状态
        mFeatureBtn.setContentDescription("-100");
        mFeatureBtn.setText("正在解锁课程...");
        mFeatureBtn.setEnabled(false);

        AddUserCourseRequest courseRequest = new AddUserCourseRequest(this);
        courseRequest.setCourse_id(mCourseId);
        courseRequest.setHttpCallback(new HttpCallbackAdapter<AddUserCourseRequest, String>() {
            @Override
            public void onResult(AddUserCourseRequest request, String response) {
                showToast("课程已解锁，开始学习吧。");
                // On success the button is re-enabled and switched to start learning, matching
                // what a fresh detail reply for an owned course would show.
                mFeatureBtn.setEnabled(true);
                mFeatureBtn.setContentDescription(String.valueOf(STATE_START_LEARNING));
                mFeatureBtn.setText(STATE_NAMES[STATE_START_LEARNING]);
            }

            @Override
            public void onFail(AddUserCourseRequest request, int failCode, String message) {
                showMessage(message);
                // On failure the button stays disabled with the failure text; no retry is offered
                // here.
                mFeatureBtn.setText("解锁课程失败");
                mFeatureBtn.setEnabled(false);
            }
        }).post();
    }

    /**
     * 分享次数
     */
    private int shareCount = 0;

    /**
     * 获取分享图片
     */
    private void getSharePic() {
        // Asks for a course-type picture keyed by the course id as a string.
        GetSharePicRequest request = new GetSharePicRequest(this, GetSharePicRequest.TYPE_COURSE, String.valueOf(mCourseId));
        request.setHttpCallback(new HttpCallbackAdapter<GetSharePicRequest, String>() {
            @Override
            public void onStart() {
                showLoading("正在生成分享图片...");
            }

            @Override
            public void onResult(GetSharePicRequest request, String base64Pic) {
                // The decoded bitmap is cached in the field, so later share clicks skip this
                // request.
                mShareBitmap = BitmapUtils.decodeBase64Pic(base64Pic);
                if (mShareBitmap == null) {
                    showMessage("图片编码格式错误。");
                } else {
                    // Re-enters openShareDialog, which now finds the bitmap and shows the dialog.
                    openShareDialog();
                }
            }

            @Override
            public void onFail(GetSharePicRequest request, int failCode, String message) {
                showMessage("生成分享图片失败。");
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        }).request();
    }

    /**
     * 展示底部分享弹出框
     */
    private void openShareDialog() {
        // Checks run in order: WeChat installed, then share picture present, then the dialog.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        }
        if (!api.isWXAppInstalled()) {
            showMessage("请先安装微信");
            return;
        }

        // The first share fetches the picture and returns; the dialog is then opened from
        // getSharePic's result callback.
        if (mShareBitmap == null) {
            getSharePic();
            return;
        }
        new BottomShareDialog(this) {
            @Override
            public void onShareClick(int type) {
                switch (type) {
                    // The chat share type goes to a single conversation, the moments type to the
                    // timeline scene.
                    case SHARE_TYPE_WX:
                        doShare(SendMessageToWX.Req.WXSceneSession);
                        break;
                    case SHARE_TYPE_PYQ:
                        doShare(SendMessageToWX.Req.WXSceneTimeline);
                        break;
                }
            }
        }.show();
    }

    /**
     * 分享图片到微信
     *
     * @param scene 平台
     */
    private void doShare(int scene) {
        // Returns without sharing when the bitmap is absent or already recycled by onDestroy.
        if (mShareBitmap == null || mShareBitmap.isRecycled())
            return;

        //第一步，图片创建(modelmsg)
        //分享图片
        WXImageObject imgObj = new WXImageObject(mShareBitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // Builds a square thumbnail of THUMB_SIZE pixels per side with filtering; the full bitmap
        // is sent as the image object.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(mShareBitmap, THUMB_SIZE, THUMB_SIZE, true);
        msg.thumbData = WeChatUtil.bmpToByteArray(thumbBmp, true);

        //第二步，分享请求(openapi)
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the type plus the current milliseconds, e.g. "img" and 12345 give
        // "img12345".
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the cached share bitmap's pixels and drops the reference so doShare's guard holds.
        if (mShareBitmap != null) {
            if (!mShareBitmap.isRecycled()) {
                mShareBitmap.recycle();
            }
            mShareBitmap = null;
        }
    }

    private String buildTransaction(final String type) {
        // A null type yields the milliseconds alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Click(R.id.id_iv_custom_toolbar_back)
    void onBackClick(View v) {
        onBackPressed();
    }

    // Side length in pixels of the square share thumbnail.
    private static final int THUMB_SIZE = 150;
    /**
     * 微信客户端
     */
    private IWXAPI api;
    private Bitmap mShareBitmap = null;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the generated Dagger component from the app component and a module wrapping this
        // activity as the view, then injects this activity.
        DaggerCourseDetailComponent
                .builder()
                .appComponent(appComponent)
                .courseDetailModule(new CourseDetailModule(this))
                .build()
                .inject(this);
        // The image loader comes from the application's component.
        mImageLoader = mApplication.getAppComponent().imageLoader();
    }

    private void showLoginDialog() {
        // A confirm dialog whose positive button opens the login and registration screen; cancel
        // just closes it.
        CustomDialogHelper.DialogParam dialogParam = new CustomDialogHelper.DialogParam("你还没有登录哦！");
        dialogParam.setPositiveBtnText("登录");
        dialogParam.setNegativeBtnText("取消");
        CustomDialogHelper.showCustomConfirmDialogV2(this, dialogParam, new CustomDialogCallbackAdapter() {
            @Override
            public void onConfirm() {
                launchActivity(LoginRegActivity_.class);
            }
        });
    }
}

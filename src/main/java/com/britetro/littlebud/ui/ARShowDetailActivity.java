/*
 * Shows one student show entry: an asset HTML page in an X5 web view plays the show's video, and a
 * RecyclerView lists detail items that the presenter builds from a network response. init runs
 * once the views are bound and wires up the keyboard listener, the adapter, the first fetch and
 * the web client. getDataFromNet hands each result to initAdapter, and a successful praise or
 * comment goes back through the same path via onRefresh. Sharing needs login, an installed WeChat
 * app and a server-made bitmap; each share uses up and recycles that bitmap, so the next share
 * fetches it again.
 */
package com.britetro.littlebud.ui;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.britetro.littlebud.R;
import com.britetro.littlebud.adapter.ARDetailMultiAdapter;
import com.britetro.littlebud.bean.ardetail.ARDetailBean;
import com.britetro.littlebud.di.component.DaggerARShowDetailComponent;
import com.britetro.littlebud.di.module.ARShowDetailModule;
import com.britetro.littlebud.lib.account.SAccountUtil;
import com.britetro.littlebud.lib.adapter.CustomDialogCallbackAdapter;
import com.britetro.littlebud.lib.adapter.HttpCallbackAdapter;
import com.britetro.littlebud.lib.base.BaseSwipeActivityAdv;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.lib.dialog.CustomDialogHelper;
import com.britetro.littlebud.lib.mvp.BaseModel;
import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.mvp.IModel;
import com.britetro.littlebud.lib.mvp.IViewAdvance;
import com.britetro.littlebud.lib.utils.BitmapUtils;
import com.britetro.littlebud.lib.utils.JListKit;
import com.britetro.littlebud.lib.utils.JLogUtil;
import com.britetro.littlebud.mvp.model.bean.WorkShowBean;
import com.britetro.littlebud.mvp.model.request.GetSharePicRequest;
import com.britetro.littlebud.mvp.model.request.PraiseShowRequest;
import com.britetro.littlebud.mvp.model.request.PublishCommentRequest;
import com.britetro.littlebud.mvp.model.request.ShowDetailRequest;
import com.britetro.littlebud.mvp.model.response.ShowDetailBean;
import com.britetro.littlebud.mvp.presenter.ARShowDetailPresenter;
import com.britetro.littlebud.mvp.view.IARShowDetailView;
import com.britetro.littlebud.tbs.utils.X5WebView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.fentavel.autolayout.AutoConstraintLayout;
import com.fentavel.lib.wechat.WeChatUtil;
import com.fentavel.lib.widget.BottomShareDialog;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.harry.fastdagger.annotation.MvpFastDagger;

@EActivity(R.layout.activity_arshow_detail_web)
@MvpFastDagger(
        name = "ARShowDetail",
        scopeClazz = PerActivity.class,
        dependencies = AppComponent.class,
        modules = AppModule.class,
        basePresenterClazz = BasePresenter.class,
        baseModelImpClazz = BaseModel.class,
        iBaseModelClazz = IModel.class,
        iBaseViewClazz = IViewAdvance.class
)
public class ARShowDetailActivity extends BaseSwipeActivityAdv<ARShowDetailPresenter> implements IARShowDetailView {

    private static final String TITLE = "学员秀";

    @ViewById(R.id.id_tv_custom_toolbar_title)
    TextView tvTitle;
    @ViewById(R.id.id_et_ar_input)
    EditText etInputComment;
    @ViewById(R.id.id_container_bottom_input)
    ViewGroup mBottomInputLayout;
    @ViewById(R.id.id_iv_works_praise)
    ImageView ivPraise;
    @ViewById(R.id.id_container_ar_detail_root)
    AutoConstraintLayout parentLayout;
    @ViewById(R.id.id_rv_ar_detail)
    RecyclerView mRecyclerView;

    /**
     * Comes from the launching intent. init stops at an exit dialog when it is null, and every
     * request below sends its id.
     */
    @Extra("KEY_SERIALIZABLE_BEAN")
    WorkShowBean mWorkShowBean;

    /**
     * Starts empty so that init can create the adapter before any data arrives. Each detail
     * response replaces the whole list instead of adding to it.
     */
    private List<ARDetailBean> mItems = JListKit.newArrayList();
    private ARDetailMultiAdapter mAdapter;

    @ViewById(R.id.id_x5_web)
    X5WebView mWebView;
    @ViewById(R.id.lottie_loading_video)
    LottieAnimationView lottieAnimationView;

    @ViewById(R.id.lottie_praise)
    LottieAnimationView lottiePraise;

    /**
     * Holds the delayed web view callbacks so that onDestroy can cancel them all with one call.
     */
    private final Handler mPageHandler = new Handler();

    @AfterViews
    void init() {
        // Added before the null check, so pull-to-refresh is set up even when the page then shows
        // the exit dialog.
        super.addSwipeRefreshAbility();
        tvTitle.setText(TITLE);

        setToolbarPaddingWhenTransStatusBar();

        if (mWorkShowBean == null) {
            showExitMessageDialog("数据为空，无法查看。");
            return;
        }
        requestFocus(tvTitle);

        addSoftInputListener();
        // Backslashes are doubled before quotes are escaped, so the backslash added in front of a
        // quote is not doubled again: a'b becomes a\'b. A null path is joined into the script as
        // the word null.
        String videoFilePath = mWorkShowBean.getShow_address();
        //转义后再拼入JS字符串字面量
        final String jsVideoPath = videoFilePath == null ? null
                : videoFilePath.replace("\\", "\\\\").replace("'", "\\'");

        JLogUtil.d("videoFilePath = " + videoFilePath);

        // Creates the adapter around the still-empty list first; the data fetched next then takes
        // the setNewData branch of initAdapter.
        initAdapter();

        getDataFromNet();

        // Returning false leaves the action unconsumed, so the keyboard's own handling of Done
        // still happens after the comment is sent.
        etInputComment.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                publishComment();
            }
            return false;
        });

        mWebView.loadUrl("file:///android_asset/html/video_player_h5.html");
        // Kept fully transparent until onPageFinished's one-second callback shows it and removes
        // the loading animation.
        mWebView.setAlpha(0f);
        mWebView.setWebViewClient(new WebViewClient() {
            // Always returns true, so every navigation stays under this client: http and https
            // URLs load in this web view, and any other scheme is silently dropped.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                //返回值是true的时候控制去WebView打开,为false调用系统浏览器或第三方浏览器去打开
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    webView.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // The script is called 500 ms after the page finishes and the view is revealed at
                // 1000 ms, so playback starts before the page becomes visible.
                mPageHandler.postDelayed(() -> webView.loadUrl("javascript:playVideo('" + jsVideoPath + "')"), 500);
                mPageHandler.postDelayed(() -> {
                    mWebView.setAlpha(1f);
                    lottieAnimationView.setVisibility(View.GONE);
                }, 1000);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //回到竖屏时需要手动恢复播放
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Only a return to portrait triggers a resume, 200 ms later; a change to landscape
            // does nothing here.
            new Handler().postDelayed(() -> mWebView.loadUrl("javascript:resumeVideo()"), 200);
        }
    }

    @Override
    protected void getDataFromNet() {
        // On success the presenter turns the response into list items and initAdapter swaps them
        // in. On failure the scroll flag is cleared so that a later refresh does not scroll to the
        // end.
        new ShowDetailRequest(this, mWorkShowBean.getId()).setHttpCallback(new HttpCallbackAdapter<ShowDetailRequest, ShowDetailBean>() {
            @Override
            public void onResult(ShowDetailRequest request, ShowDetailBean result) {
                mItems = mPresenter.analysisShowDetail(result);
                initAdapter();
            }

            @Override
            public void onFail(ShowDetailRequest request, int errCode, String errMsg) {
                showMessage(errMsg);
                needSmoothWhenComment = false;
            }
        }).get();
    }

    /**
     * The first call creates the adapter with praiseShow as its praise callback and attaches it.
     * Later calls replace the data and, when a comment has just been posted, scroll toward the end
     * after 200 ms, once the new items are laid out. Every call hides the loading view and resets
     * the flag.
     */
    private void initAdapter() {
        if (mAdapter == null) {
            mAdapter = new ARDetailMultiAdapter(mItems, this::praiseShow);

            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        } else {
            mAdapter.setNewData(mItems);
            if (needSmoothWhenComment) {
                new Handler().postDelayed(() -> mRecyclerView.smoothScrollToPosition(mItems.size()), 200);
            }
        }
        hideLoading();
        needSmoothWhenComment = false;
    }

    /**
     * Set only by a successful comment; read and cleared by initAdapter, and also cleared when a
     * detail fetch fails.
     */
    private boolean needSmoothWhenComment = false;

    /**
     * Estimates the keyboard height as the root layout's height minus the bottom of the visible
     * frame, clamped at 0. For example, a root of 1920 px with a visible bottom of 1100 px gives
     * 820, which is above 200, so the input bar moves up by 820 px. A bottom of 1920 gives 0, and
     * the bar goes back to its place.
     */
    private void addSoftInputListener() {
        ViewTreeObserver observer = parentLayout.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // These fields live across layout passes. lastKeyboardHeight starts at 0, so layouts
            // with no keyboard return early and only a real change moves the bar.
            private int screenHeight;
            private int lastKeyboardHeight;
            private int realKeyboardHeight;

            @Override
            public void onGlobalLayout() {
                // The listener is never removed, so it may still fire while the views are being
                // torn down.
                if (parentLayout == null) {
                    return;
                }

                try {
                    Rect r = new Rect();
                    parentLayout.getWindowVisibleDisplayFrame(r);
                    //根布局高度
                    screenHeight = parentLayout.getHeight();
                    //可见区域的底部位置
                    int softInputListTopHeight = r.bottom;
                    realKeyboardHeight = screenHeight - softInputListTopHeight;
                    if (realKeyboardHeight < 0) {
                        realKeyboardHeight = 0;
                    }

                    if (realKeyboardHeight == lastKeyboardHeight) {
                        return;
                    }

                    lastKeyboardHeight = realKeyboardHeight;

                    JLogUtil.e(TAG, "keyboard height(单位:像素) = " + realKeyboardHeight);
                    if (realKeyboardHeight > 200) {
                        JLogUtil.d(TAG, "键盘已显示");

                        mBottomInputLayout.setTranslationY(-realKeyboardHeight);
                    } else {
                        JLogUtil.d(TAG, "键盘已隐藏");
                        mBottomInputLayout.setTranslationY(0f);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The share and send buttons ask for login first; the back button and the play button do not.
     */
    @Click({R.id.id_iv_custom_toolbar_back, R.id.id_iv_custom_toolbar_share, R.id.id_btn_ar_emoji, R.id.id_btn_ar_play})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_iv_custom_toolbar_back:
                onBackPressed();
                break;

            case R.id.id_iv_custom_toolbar_share:
                if (!SAccountUtil.hasLogin()) {
                    showLoginDialog();
                    return;
                }

                openShareDialog();
                break;

            // Only hides the button. Playback itself is started by the playVideo call in
            // onPageFinished.
            case R.id.id_btn_ar_play://开始播放AR
                v.setVisibility(View.GONE);
                break;

            case R.id.id_btn_ar_emoji://发送评论
                if (!SAccountUtil.hasLogin()) {
                    showLoginDialog();
                    return;
                }
                publishComment();
                break;
        }
    }

    /**
     * Thumbnails are squared to 150 by 150 px without keeping the aspect ratio.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * The server returns the image as base64 text, which is decoded into mShareBitmap. On success
     * openShareDialog is called again; it now passes the bitmap check and shows the dialog. The
     * loading view opened in onStart is closed in onFinish on both outcomes.
     */
    private void getSharePic() {
        new GetSharePicRequest(this, GetSharePicRequest.TYPE_AR_SHOW, String.valueOf(mWorkShowBean.getId())).setHttpCallback(new HttpCallbackAdapter<GetSharePicRequest, String>() {
            @Override
            public void onStart() {
                showLoading("正在生成分享图片...");
            }

            @Override
            public void onResult(GetSharePicRequest request, String result) {
                mShareBitmap = BitmapUtils.decodeBase64Pic(result);
                if (mShareBitmap == null) {
                    showMessage("图片编码格式错误。");
                    return;
                }

                openShareDialog();
            }

            @Override
            public void onFail(GetSharePicRequest request, int errCode, String errMsg) {
                showMessage("生成分享图片失败。");
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        }).request();
    }

    private Bitmap mShareBitmap = null;
    private IWXAPI api;

    /**
     * Checks run in order: the API is created lazily, WeChat must be installed, then a missing
     * bitmap triggers a fetch that calls back into this method once the bitmap is ready.
     */
    private void openShareDialog() {
        if (api == null) {
            // 通过WXAPIFactory工厂，获取IWXAPI的实例
            api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        }
        if (!api.isWXAppInstalled()) {
            showMessage("请先安装微信");
            return;
        }

        if (mShareBitmap == null) {
            getSharePic();
            return;
        }

        new BottomShareDialog(this) {
            @Override
            public void onShareClick(int type) {
                // SHARE_TYPE_WX shares to a chat session and SHARE_TYPE_PYQ to the timeline.
                switch (type) {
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
     * The thumbnail is scaled before the full bitmap is recycled, because createScaledBitmap has
     * to read the source. Clearing the field makes the next share request a fresh image. The scene
     * argument decides between chat and timeline.
     */
    private void doShare(int shareToSession) {
        WXImageObject imgObj = new WXImageObject(mShareBitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // 设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(mShareBitmap, THUMB_SIZE, THUMB_SIZE, true);
        mShareBitmap.recycle();
        mShareBitmap = null;
        msg.thumbData = WeChatUtil.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = shareToSession;
        api.sendReq(req);
    }

    /**
     * Builds a tag such as "img" followed by the current millisecond count, or only the count when
     * type is null.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * The praise animation plays for 1.5 s whether or not the request later succeeds. Success
     * refetches the detail through onRefresh; failure only shows the server message.
     */
    private void praiseShow() {
        if (!SAccountUtil.hasLogin()) {
            showLoginDialog();
            return;
        }

        lottiePraise.setVisibility(View.VISIBLE);
        lottiePraise.playAnimation();
        new Handler().postDelayed(() -> {
            lottiePraise.pauseAnimation();
            lottiePraise.setVisibility(View.GONE);
        }, 1500);

        PraiseShowRequest request = new PraiseShowRequest(this);
        request.setShow_id(mWorkShowBean.getId());
        request.setHttpCallback(new HttpCallbackAdapter<PraiseShowRequest, String>() {
            @Override
            public void onResult(PraiseShowRequest request, String result) {
                showToast("点赞成功");
                onRefresh();
            }

            @Override
            public void onFail(PraiseShowRequest request, int errCode, String errMsg) {
                showToast(errMsg);
            }
        }).post();
    }

    /**
     * Text that is only spaces trims to empty, so the field is cleared and a prompt is shown. The
     * input is cleared before sending and filled back with the comment if the post fails. Success
     * sets the scroll flag before refreshing, so the reload scrolls to the new comment.
     */
    private void publishComment() {
        String comment = etInputComment.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            etInputComment.setText("");
            showToast("请输入评论内容");
            return;
        }
        etInputComment.setText("");

        PublishCommentRequest request = new PublishCommentRequest(this);
        request.setShow_id(mWorkShowBean.getId());
        request.setContent(comment);
        request.setHttpCallback(new HttpCallbackAdapter<PublishCommentRequest, String>() {
            @Override
            public void onResult(PublishCommentRequest request, String result) {
                showToast("评论成功");
                needSmoothWhenComment = true;
                onRefresh();
            }

            @Override
            public void onFail(PublishCommentRequest request, int errCode, String errMsg) {
                showToast(errMsg);
                etInputComment.setText(comment);
            }
        }).post();
    }

    /**
     * The module is given this activity as its view, and inject(this) then fills this activity's
     * injected fields.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerARShowDetailComponent
                .builder()
                .appComponent(appComponent)
                .aRShowDetailModule(new ARShowDetailModule(this))
                .build().inject(this);
    }

    /**
     * Called by pull-to-refresh and after a successful praise or comment; each call reloads the
     * whole detail.
     */
    @Override
    public void onRefresh() {
        getDataFromNet();
    }

    /**
     * Confirm opens the login screen; cancel only closes the dialog.
     */
    private void showLoginDialog() {
        CustomDialogHelper.DialogParam param = new CustomDialogHelper.DialogParam("你还没有登录哦！");
        param.setPositiveBtnText("登录");
        param.setNegativeBtnText("取消");

        CustomDialogHelper.showCustomConfirmDialogV2(this, param, new CustomDialogCallbackAdapter() {
            @Override
            public void onConfirm() {
                launchActivity(LoginRegActivity_.class);
            }
        });
    }

    /**
     * The listener runs after every layout change of the decor view. It finds views whose text
     * matches the given label and hides the first match, so the view is hidden again each time it
     * is added.
     */
    @Nullable
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        //监听X5视频播放控制器是否已经被添加进去
        getWindow().getDecorView().addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
                -> {
            //如果已经添加进去，则找到并且将其隐藏
            ArrayList<View> outView = new ArrayList<>();
            getWindow().getDecorView().findViewsWithText(outView, "QQ浏览器", View.FIND_VIEWS_WITH_TEXT);
            if (outView.size() > 0) {
                View videoView = outView.get(0);
                videoView.setVisibility(View.GONE);
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Pending page callbacks are cancelled before the web view is destroyed, so a delayed
        // script load or fade-in cannot reach it afterward.
        mPageHandler.removeCallbacksAndMessages(null);
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();

        // The bitmap is still held here if it was fetched but never shared, since doShare already
        // recycles and clears it.
        if (mShareBitmap != null) {
            if (!mShareBitmap.isRecycled()) {
                mShareBitmap.recycle();
            }
            mShareBitmap = null;
        }
    }
}

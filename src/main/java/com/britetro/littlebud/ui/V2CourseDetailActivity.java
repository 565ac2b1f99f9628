/*
 * Shows one course's detail page, looked up by the id passed in the launching intent. After the
 * views are ready, two independent requests run: one fills a RecyclerView with native H5 content
 * items, and the other loads the course bean that sets the title and the purchase button. Share
 * and purchase taps first require login. The payment dialog lets the user pick this course or its
 * parent full course, then either claims a free course or opens a payment page in the browser and
 * refreshes the detail on return. Sharing lazily creates the WeChat API, fetches and caches a
 * share picture, and sends it with a small thumbnail; the cached bitmap is recycled on destroy.
 */
package com.britetro.littlebud.ui;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.adapter.NativeH5MultiAdapter;
import com.britetro.littlebud.bean.v2.NativeH5Bean;
import com.britetro.littlebud.bean.v2.NativeH5Response;
import com.britetro.littlebud.bean.v2.V2CoursesBean;
import com.britetro.littlebud.di.component.DaggerV2CourseDetailComponent;
import com.britetro.littlebud.di.module.V2CourseDetailModule;
import com.britetro.littlebud.lib.account.SAccountUtil;
import com.britetro.littlebud.lib.adapter.CustomDialogCallbackAdapter;
import com.britetro.littlebud.lib.adapter.HttpCallbackAdapter;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.lib.dialog.CustomDialogHelper;
import com.britetro.littlebud.lib.mvp.BaseModel;
import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.mvp.IModel;
import com.britetro.littlebud.lib.mvp.IViewAdvance;
import com.britetro.littlebud.lib.net.bean.LocalTokenCache;
import com.britetro.littlebud.lib.okhttp.ApiConfig;
import com.britetro.littlebud.lib.utils.BitmapUtils;
import com.britetro.littlebud.lib.utils.JColors;
import com.britetro.littlebud.mvp.model.request.GetSharePicRequest;
import com.britetro.littlebud.mvp.model.request.NativeH5Request;
import com.britetro.littlebud.mvp.model.request.v2.V2CourseDetailRequest;
import com.britetro.littlebud.mvp.model.request.v2.V2CourseReceiveFreeRequest;
import com.britetro.littlebud.mvp.presenter.V2CourseDetailPresenter;
import com.britetro.littlebud.mvp.view.IV2CourseDetailView;
import com.britetro.littlebud.ui.v2.V2LoginRegActivity_;
import com.britetro.littlebud.utils.LaunchActivityHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.fentavel.lib.wechat.WeChatUtil;
import com.fentavel.lib.widget.BottomShareDialog;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.harry.fastdagger.annotation.MvpFastDagger;

@MvpFastDagger(
        name = "V2CourseDetail",
        scopeClazz = PerActivity.class,
        baseModelImpClazz = BaseModel.class,
        basePresenterClazz = BasePresenter.class,
        iBaseModelClazz = IModel.class,
        iBaseViewClazz = IViewAdvance.class,
        dependencies = AppComponent.class,
        modules = AppModule.class
)
@EActivity(R.layout.activity_course_detail_v2)
public class V2CourseDetailActivity extends BaseNormalActivityAdv<V2CourseDetailPresenter> implements IV2CourseDetailView {
    /**
     * These constants are indices into STATE_NAMES; the STATE_LOADING text is shown as the toolbar
     * title until the course detail replaces it.
     */
    private static final int STATE_LOADING = 0;
    private static final int STATE_START_LEARNING = 1;
    private static final int STATE_SHARE_UNLOCK = 2;
    private static final int STATE_PAY = 3;
    private static final int STATE_CODING = 4;
    /**
     * The STATE_PAY entry holds a %s placeholder, so it needs String.format with a price before it
     * can be shown.
     */
    private static final String STATE_NAMES[] = {"加载中...", "开始学习", "分享三个群聊解锁课程", "¥%s   购买", "即将上架"};
    /**
     * Width and height in pixels of the share thumbnail; doShare scales to exactly 150x150, so a
     * non-square picture is stretched to fit.
     */
    private static final int THUMB_SIZE = 150;

    @ViewById(R.id.id_tv_custom_toolbar_title)
    TextView tvTitle;
    /**
     * Filled from the intent extra "KEY_ID" by the generated subclass; if the extra is absent it
     * stays -1, which init treats as an error and exits.
     */
    @Extra("KEY_ID")
    int mCourseId = -1;
    @ViewById(R.id.id_rv_native_h5)
    RecyclerView mRecyclerView;
    @ViewById(R.id.id_btn_feature)
    ImageView mFeatureBtn;

    /**
     * Created on the first content response and reused afterwards, see initAdapter.
     */
    private NativeH5MultiAdapter mAdapter;
    private List<NativeH5Bean> mItems;
    /**
     * Stays null until the detail request succeeds; showPaymentDialog does nothing while it is
     * null.
     */
    private V2CoursesBean mCourseBean;
    private String mPayUrl = "";
    /**
     * Runs once the views are injected. With a valid id it starts both requests back to back;
     * their responses may arrive in either order, and each updates only its own part of the
     * screen.
     */
    @AfterViews
    void init() {
        tvTitle.setText(STATE_NAMES[STATE_LOADING]);
        if (mCourseId == -1) {
            showExitMessageDialog("课程信息错误，无法查看哦。");
            return;
        }
        getNativeH5();
        getDataFromNet();
    }

    private void getNativeH5() {
        // The URL template is formatted with the integer course id, so it must contain one
        // placeholder that accepts an int.
        String url = String.format(ApiConfig.H5_NATIVE_COURSE_INTRO, mCourseId);
        new NativeH5Request(this, url)
                .setHttpCallback(new HttpCallbackAdapter<NativeH5Request, NativeH5Response>() {
                    @Override
                    public void onResult(NativeH5Request request, NativeH5Response response) {
                        mItems = response.getContent();
                        initAdapter();
                    }

                    @Override
                    public void onFail(NativeH5Request request, int errorCode, String msg) {
                        showMessage(msg);
                    }
                }).request();
    }

    /**
     * The first call creates the adapter and the linear layout manager; later calls only hand the
     * new list to the existing adapter, so the RecyclerView setup is done once.
     */
    private void initAdapter() {
        if (mAdapter == null) {
            mAdapter = new NativeH5MultiAdapter(mItems);
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        } else {
            mAdapter.setNewData(mItems);
        }
    }

    /**
     * Called from init and again from onResume after a browser payment, so the button picks up a
     * purchase made outside the app.
     */
    @Override
    protected void getDataFromNet() {
        new V2CourseDetailRequest(this, mCourseId)
                .setHttpCallback(new HttpCallbackAdapter<V2CourseDetailRequest, V2CoursesBean>() {
                    @Override
                    public void onResult(V2CourseDetailRequest request, V2CoursesBean bean) {
                        if(bean != null) {
                            mCourseBean = bean;
                            tvTitle.setText(bean.getTitle());
                            mPayUrl = bean.getAbc();
                            // The button is disabled with the paid image only when the user is
                            // logged in and the course is purchased; in every other case it shows
                            // the pay-now image.
                            if(SAccountUtil.hasLogin()) {
                                if(mCourseBean.isPurchased()) {
                                    mFeatureBtn.setImageResource(R.mipmap.ic_btn_payed);
                                    mFeatureBtn.setEnabled(false);
                                } else {
                                    mFeatureBtn.setImageResource(R.mipmap.ic_btn_pay_now);
                                }
                            } else {
                                mFeatureBtn.setImageResource(R.mipmap.ic_btn_pay_now);
                            }
                        } else {
                            // A null bean is passed to onFail with error code 0, so it shows the
                            // same message path as a network failure.
                            onFail(request, 0, "课程详情加载失败");
                        }
                    }

                    @Override
                    public void onFail(V2CourseDetailRequest request, int errorCode, String msg) {
                        showMessage(msg);
                    }
                }).get();
    }

    /**
     * Both buttons are gated on login; without it, the login prompt is shown and neither the share
     * nor the payment flow starts.
     */
    @Click({R.id.id_iv_custom_toolbar_share, R.id.id_btn_feature})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_iv_custom_toolbar_share :
                if(!SAccountUtil.hasLogin()) {
                    showLoginDialog();
                    return;
                }
                openShareDialog();
                break;
            case R.id.id_btn_feature :
                if(!SAccountUtil.hasLogin()) {
                    showLoginDialog();
                    return;
                }
                showPaymentDialog();
                break;
        }
    }

    /**
     * 显示购买对话框
     */
    private void showPaymentDialog() {
        if(isFinishing() || mCourseBean == null) {
            return;
        }

        // This course starts as the selected option each time the dialog opens.
        mCourseBean.setChecked(true); // 初始化为选中状态
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_v2_payment, null, false);
        View ivHotPay = view.findViewById(R.id.id_iv_hot_pay);
        // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift when
        // the selection changes.
        ivHotPay.setVisibility(mCourseBean.isHotPay() ? View.VISIBLE : View.INVISIBLE);
        TextView tvCourseName1 = view.findViewById(R.id.id_tv_course_name_1); // 当前课程
        TextView tvCourseName2 = view.findViewById(R.id.id_tv_course_name_2); // 全套课程
        TextView tvLeading1 = view.findViewById(R.id.id_tv_rmb_1);
        TextView tvLeading2 = view.findViewById(R.id.id_tv_rmb_2);
        TextView tvPriceReal1 = view.findViewById(R.id.id_tv_price_real_1);// 实价
        TextView tvPriceReal2 = view.findViewById(R.id.id_tv_price_real_2);
        TextView tvPriceOriginal1 = view.findViewById(R.id.id_tv_price_original_1); // 原价
        TextView tvPriceOriginal2 = view.findViewById(R.id.id_tv_price_original_2);
        View vThisCourse = view.findViewById(R.id.id_this_course);
        View vFullCourse = view.findViewById(R.id.id_full_course);
        tvCourseName1.setText(mCourseBean.getTitle());
        tvPriceReal1.setText(String.valueOf(mCourseBean.getReal_price()));
        tvPriceOriginal1.setText("¥ " + mCourseBean.getFirst_price());
        // setFlags replaces all of the paint's flags with strike-through, so the original price is
        // drawn crossed out.
        tvPriceOriginal1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Highlights this course and greys out the full course, but leaves the full course bean's
        // checked flag alone. For example, tapping full then this leaves both flags true; confirm
        // tests mCourseBean first, so this course is still the one bought.
        View.OnClickListener onThisCourseClick = v -> {

            mCourseBean.setChecked(true);
            ivHotPay.setVisibility(mCourseBean.isHotPay() ? View.VISIBLE : View.INVISIBLE);
            tvCourseName1.setTextColor(JColors.white);
            tvCourseName2.setTextColor(0xFF797979);

            tvLeading1.setTextColor(JColors.white);
            tvLeading2.setTextColor(0xFF797979);

            tvPriceReal1.setTextColor(JColors.white);
            tvPriceReal2.setTextColor(0xFF797979);

            tvPriceOriginal1.setTextColor(JColors.white);
            tvPriceOriginal2.setTextColor(0xFF797979);

            vThisCourse.setBackgroundTintList(ColorStateList.valueOf(JColors.colorPrimary));
            vFullCourse.setBackgroundTintList(ColorStateList.valueOf(0xFFEDEDED));
        };

        vThisCourse.setOnClickListener(onThisCourseClick);

        // The parent bean is the full-course option. When it is null, the full-course card is
        // hidden and this card is made unclickable, so this course is the only choice.
        V2CoursesBean fullCourseBean = mCourseBean.getParent();

        if(fullCourseBean != null) {
            vFullCourse.setVisibility(View.VISIBLE);
            vThisCourse.setClickable(true);
            tvCourseName2.setText(fullCourseBean.getTitle());
            String priceReal = String.valueOf(fullCourseBean.getReal_price());
            tvPriceReal2.setText(priceReal);
            String priceOriginal = "¥ " + fullCourseBean.getFirst_price();
            tvPriceOriginal2.setText(priceOriginal);
            tvPriceOriginal2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // Selecting the full course sets its flag and clears this course's flag, so confirm
            // falls through to the full-course branch.
            View.OnClickListener OnFullCourseClick = v -> {
                fullCourseBean.setChecked(true);
                mCourseBean.setChecked(false);
                ivHotPay.setVisibility(fullCourseBean.isHotPay() ? View.VISIBLE : View.INVISIBLE);
                tvCourseName2.setTextColor(JColors.white);
                tvCourseName1.setTextColor(0xFF797979);

                tvLeading2.setTextColor(JColors.white);
                tvLeading1.setTextColor(0xFF797979);

                tvPriceReal2.setTextColor(JColors.white);
                tvPriceReal1.setTextColor(0xFF797979);

                tvPriceOriginal2.setTextColor(JColors.white);
                tvPriceOriginal1.setTextColor(0xFF797979);

                vFullCourse.setBackgroundTintList(ColorStateList.valueOf(JColors.colorPrimary));
                vThisCourse.setBackgroundTintList(ColorStateList.valueOf(0xFFEDEDED));
            };
            vFullCourse.setOnClickListener(OnFullCourseClick);
        } else {
            vFullCourse.setVisibility(View.INVISIBLE);
            vThisCourse.setClickable(false);
        }

        AlertDialog dialog = CustomDialogHelper.showCustomDialog(this, view, false);

        View cancelBtn = view.findViewById(R.id.id_btn_dialog_cancel);
        // Cancel clears the checked flag on both beans, so a later confirm cannot act on a stale
        // selection.
        cancelBtn.setOnClickListener(v -> {
            CustomDialogHelper.dismissDialog(dialog);
            mCourseBean.setChecked(false);
            if(fullCourseBean != null) {
                fullCourseBean.setChecked(false);
            }
        });
        // The dialog is dismissed first, then the checked bean decides the action. A real price of
        // 0 claims the course through doFreePayment and leaves isGotoPayment false. Any other
        // price opens the bean's abc URL with a query appended, e.g. course id 12 gives abc +
        // "?token=<cached token>&course_id=12". Because '?' is added, abc must not already carry a
        // query string.
        view.findViewById(R.id.id_btn_dialog_confirm).setOnClickListener(v -> {
            CustomDialogHelper.dismissDialog(dialog);
            if(mCourseBean.isChecked()) {
                if(mCourseBean.getReal_price() == 0 ) {
                    doFreePayment(mCourseBean.getId());
                    return;
                }
                LaunchActivityHelper.openWebsiteWithSystemBrowser(this, mCourseBean.getAbc() + String
                        .format("?token=%s&course_id=%s", LocalTokenCache.getLocalCacheToken(), mCourseBean.getId()));
                isGotoPayment = true;
            } else if(fullCourseBean != null && fullCourseBean.isChecked()) {
                if(fullCourseBean.getReal_price() == 0 ) {
                    doFreePayment(fullCourseBean.getId());
                    return;
                }
                LaunchActivityHelper.openWebsiteWithSystemBrowser(this, fullCourseBean.getAbc() + String
                        .format("?token=%s&course_id=%s", LocalTokenCache.getLocalCacheToken(), fullCourseBean.getId()));
                isGotoPayment = true;
            }

        });
    }

    /**
     * On success the button is switched to the paid image and disabled locally without refetching
     * the detail; on failure the server message is shown.
     */
    private void doFreePayment(int courseId) {
        V2CourseReceiveFreeRequest request = new V2CourseReceiveFreeRequest(this);
        request.setCourse_id(courseId);
        request.setHttpCallback(new HttpCallbackAdapter<V2CourseReceiveFreeRequest, String>() {
            @Override
            public void onResult(V2CourseReceiveFreeRequest request, String s) {
                V2CourseDetailActivity.this.showMessage("课程领取成功");
                mFeatureBtn.setImageResource(R.mipmap.ic_btn_payed);
                mFeatureBtn.setEnabled(false);
            }

            @Override
            public void onFail(V2CourseReceiveFreeRequest request, int errorCode, String msg) {
                V2CourseDetailActivity.this.showMessage(msg);
            }
        }).request();
    }

    /**
     * Cached share picture, null until getSharePic decodes one; it is reused by every later share
     * and released in onDestroy.
     */
    private Bitmap mShareBitmap = null;
    /**
     * Created on the first share attempt and kept for later ones.
     */
    private IWXAPI api;

    private boolean isGotoPayment = false; // 用于判断从支付返回回来

    /**
     * Returning from the browser payment page triggers one detail refetch. The flag is reset, so
     * later resumes do not refetch again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(isGotoPayment) {
            // 刷新状态
            getDataFromNet();
            isGotoPayment = false;
        }
    }

    /**
     * Requests a server-generated picture for this course, with the id sent as a string, and
     * decodes it from base64. A loading indicator covers the time between onStart and onFinish. On
     * a successful decode it calls openShareDialog again, which now finds the bitmap and shows the
     * dialog.
     */
    private void getSharePic() {

        new GetSharePicRequest(this, GetSharePicRequest.TYPE_COURSE, String.valueOf(mCourseId))
                .setHttpCallback(new HttpCallbackAdapter<GetSharePicRequest, String>() {
                    @Override
                    public void onResult(GetSharePicRequest request, String msg) {
                        mShareBitmap = BitmapUtils.decodeBase64Pic(msg);
                        if(mShareBitmap == null) {
                            showMessage("图片编码格式错误。");
                        } else {
                            openShareDialog();
                        }
                    }

                    @Override
                    public void onFail(GetSharePicRequest request, int errorCode, String msg) {
                        showMessage("生成分享图片失败。");
                    }

                    @Override
                    public void onStart() {
                        showLoading("正在生成分享图片...");
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }
                }).request();
    }

    /**
     * The checks run in order: create the API, require WeChat to be installed, then make sure the
     * picture is loaded. A first tap therefore passes through here twice, once before and once
     * after getSharePic. A failed decode leaves the bitmap null, so the next tap fetches it again.
     */
    private void openShareDialog() {
        if(api == null) {
            api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        }

        if(!api.isWXAppInstalled()) {
            showMessage("请先安装微信");
            return;
        }

        if(mShareBitmap == null) {
            getSharePic();
            return;
        }

        // Anonymous subclass of the share dialog that routes the chosen target into doShare.
        new BottomShareDialog(this) {
            @Override
            public void onShareClick(int type) {
                // SHARE_TYPE_WX sends to a chat session and SHARE_TYPE_PYQ to the timeline. Any other
                // type does nothing.
                switch (type) {
                    case SHARE_TYPE_WX :
                        doShare(SendMessageToWX.Req.WXSceneSession);
                        break;
                    case SHARE_TYPE_PYQ :
                        doShare(SendMessageToWX.Req.WXSceneTimeline);
                        break;
                }
            }
        }.show();
    }

    /**
     * Returns quietly if the picture is missing or already recycled, for example after onDestroy.
     * The full bitmap goes in as the image object, and a scaled 150x150 copy becomes the thumbnail
     * bytes. The scene value picks chat or timeline.
     */
    private void doShare(int to) {
        if(mShareBitmap == null || mShareBitmap.isRecycled()) {
            return;
        }

        WXImageObject imageObject = new WXImageObject(mShareBitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;

        Bitmap bitmap = Bitmap.createScaledBitmap(mShareBitmap, THUMB_SIZE, THUMB_SIZE, true);
        msg.thumbData = WeChatUtil.bmpToByteArray(bitmap, true);

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is "img" followed by the current time in milliseconds; a null type would
        // give the milliseconds alone.
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = to;
        api.sendReq(req);
    }

    /**
     * Recycles the cached picture once, then drops the reference so doShare's null check stops any
     * later use.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mShareBitmap != null) {
            if(!mShareBitmap.isRecycled()) {
                mShareBitmap.recycle();
            }
            mShareBitmap = null;
        }
    }

    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * The toolbar back icon behaves exactly like the system back key.
     */
    @Click(R.id.id_iv_back)
    void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * Builds the generated component from the app component plus a module wrapping this activity,
     * then injects this activity's fields.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerV2CourseDetailComponent.builder()
                .appComponent(appComponent)
                .v2CourseDetailModule(new V2CourseDetailModule(this))
                .build().inject(this);
    }

    /**
     * 弹出要登录提示
     */
    private void showLoginDialog() {
        // Confirm opens the generated login/register activity; cancel only closes the dialog.
        CustomDialogHelper.DialogParam dialogParam = new CustomDialogHelper.DialogParam("你还没有登录哦！");
        dialogParam.setPositiveBtnText("登录");
        dialogParam.setNegativeBtnText("取消");
        CustomDialogHelper.showCustomConfirmDialogV2(this, dialogParam, new CustomDialogCallbackAdapter() {
            @Override
            public void onConfirm() {
                launchActivity(V2LoginRegActivity_.class);
            }
        });
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}

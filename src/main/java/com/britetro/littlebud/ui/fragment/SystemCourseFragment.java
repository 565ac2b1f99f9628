/*
 * Shows a list of courses. A tap opens a course's detail screen, or, in own-course mode, checks
 * the subscription before opening the learning screen. initData reads the category argument, adds
 * swipe-to-refresh, binds the adapter and starts a refresh; getDataFromNet then picks one of two
 * requests and passes the results to the base class's load handler. The tapped course waits in
 * mClickCourse until checkSubscribe succeeds. A 400 reply shows a guide dialog that copies a
 * search text and opens WeChat, and isGotoSubscribe makes onResume run the check again when the
 * user comes back.
 */
package com.britetro.littlebud.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.britetro.littlebud.R;
import com.britetro.littlebud.di.component.DaggerSystemCourseComponent;
import com.britetro.littlebud.di.module.SystemCourseModule;
import com.britetro.littlebud.lib.adapter.HttpCallbackAdapter;
import com.britetro.littlebud.lib.base.BaseSingleRecyclerFragment;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.lib.dialog.CustomDialogHelper;
import com.britetro.littlebud.lib.imageloader.ImageLoader;
import com.britetro.littlebud.lib.mvp.BaseModel;
import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.mvp.IModel;
import com.britetro.littlebud.lib.mvp.IViewAdvance;
import com.britetro.littlebud.mvp.model.request.CheckSubscribeRequest;
import com.britetro.littlebud.mvp.model.request.CourseCategoryRequest;
import com.britetro.littlebud.mvp.model.request.UserCourseRequest;
import com.britetro.littlebud.mvp.model.response.CourseDetailResponse;
import com.britetro.littlebud.mvp.model.response.UserCourseResponse;
import com.britetro.littlebud.mvp.presenter.SystemCoursePresenter;
import com.britetro.littlebud.mvp.view.ISystemCourseView;
import com.britetro.littlebud.utils.LaunchActivityHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.harry.fastdagger.annotation.MvpFastDagger;

/**
 * A simple {@link Fragment} subclass.
 */
@MvpFastDagger(name = "SystemCourse",
        baseModelImpClazz = BaseModel.class,
        basePresenterClazz = BasePresenter.class,
        iBaseViewClazz = IViewAdvance.class,
        iBaseModelClazz = IModel.class,
        dependencies = {AppComponent.class},
        modules = {AppModule.class},
        scopeClazz = PerActivity.class)
@EFragment(R.layout.fragment_course)
public class SystemCourseFragment extends BaseSingleRecyclerFragment<SystemCoursePresenter, CourseDetailResponse> implements ISystemCourseView {
    // Found by the view-binding subclass once the view exists and cleared in its onDestroyView, so
    // it is usable only between those two points.
    @ViewById(R.id.id_rv_course)
    RecyclerView mRecyclerView;
    // Set in setupFragmentComponent; convert uses it for every row, so it must be set before
    // binding starts.
    private ImageLoader mImageLoader;
    // Written by the item click handler and read later in checkSubscribe's success callback,
    // possibly after a trip out to WeChat and back.
    private CourseDetailResponse mClickCourse;
    private IWXAPI api;
    // Set just before leaving for WeChat and consumed by onResume, so the check reruns once per
    // trip, not on every resume.
    private boolean isGotoSubscribe = false;

    public SystemCourseFragment() {
        // Required empty public constructor
    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        if(args != null){
            // A missing "category_id" key yields -10000; with no arguments at all mCategoryId
            // keeps its inherited value.
            mCategoryId = args.getInt("category_id", -10000);
        }
        super.addSwipeRefreshAbility(getView());
        // initAdapter binds only while mAdapter is null, so a repeated initData adds no second
        // adapter or click listener.
        initAdapter();
        onRefresh();
    }


    @Override
    protected void getDataFromNet() {
        // Own-course mode loads the user's courses and unwraps their subject list; otherwise the
        // courses of mCategoryId are loaded. Both failure paths only call showMessage.
        if(isMyCourse()){
            new UserCourseRequest(getActivity()).setHttpCallback(new HttpCallbackAdapter<UserCourseRequest, UserCourseResponse>() {
                @Override
                public void onResult(UserCourseRequest request, UserCourseResponse result) {
                    onRequestSuccess(result.getSubject());
                }

                @Override
                public void onFail(UserCourseRequest request, int code, String msg) {
                    showMessage(msg);
                }
            }).get();

            return;
        }
        new CourseCategoryRequest(getActivity(), mCategoryId, 2).setHttpCallback(new HttpCallbackAdapter<CourseCategoryRequest, List<CourseDetailResponse>>() {
            @Override
            public void onResult(CourseCategoryRequest request, List<CourseDetailResponse> result) {
                onRequestSuccess(result);
            }

            @Override
            public void onFail(CourseCategoryRequest request, int code, String msg) {
                showMessage(msg);
            }
        }).get();
    }

    @Override
    public void onRequestSuccess(List<CourseDetailResponse> items) {
        super.onLoadSuccess(items);
    }

    @Override
    public void onRequestFailed(String message) {
        super.onLoadFailed(message);
    }

    private void initAdapter(){
        if(mAdapter == null){
            super.bindAdapter(R.layout.item_index_recommend_top, mRecyclerView, new LinearLayoutManager(getAttachedContext()));
            // position indexes mItems, so the list and the adapter must stay in step. Own-course
            // clicks are held back behind the subscription check; all other clicks open the detail
            // screen directly.
            setOnItemClickListener((adapter, view, position) -> {
                CourseDetailResponse detail = mItems.get(position);
                if(isMyCourse()){
                    mClickCourse = detail;
                    checkSubscribe();
                    return;
                }
                LaunchActivityHelper.openCourseDetail(getAttachedContext(), detail);
            });
        }
    }

    private void checkSubscribe() {
        // Any successful reply, whatever its string, opens the learning screen for mClickCourse.
        new CheckSubscribeRequest(null).setHttpCallback(new HttpCallbackAdapter<CheckSubscribeRequest, String>() {
            @Override
            public void onResult(CheckSubscribeRequest request, String result) {
                LaunchActivityHelper.openCourseLearning(getAttachedContext(), mClickCourse);
            }

            @Override
            public void onFail(CheckSubscribeRequest request, int code, String msg) {
                // 400 is the only code that leads to the guide dialog; every other failure just
                // shows the server's message.
                if(code == 400){
                    // 需要先关注小花再订阅课程
                    showSubscribeGuideDialog();
                }else{
                    showMessage(msg);
                }
            }
        }).post();
    }

    private void showSubscribeGuideDialog() {
        View view = LayoutInflater.from(getAttachedContext()).inflate(R.layout.dialog_custom_subscribe_guide, null, false);
        AlertDialog dialog = CustomDialogHelper.showCustomDialog(getAttachedContext(), view, false);
        view.findViewById(R.id.id_btn_dialog_cancel).setOnClickListener(v -> {
            dialog.dismiss();
        });
        view.findViewById(R.id.id_btn_dialog_copy).setOnClickListener(v -> {
            // getSystemService may return null, hence the check; the toast and the WeChat launch
            // still happen when nothing was copied.
            ClipboardManager manager = (ClipboardManager) getAttachedContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", "小花苞AI课堂");
            if(manager != null) {
                manager.setPrimaryClip(clip);
            }
            showToast("已复制，请到微信中搜索关注吧。");
            // 指定你的AppKey。
            if(api == null){
                api = WXAPIFactory.createWXAPI(getAttachedContext(), "WECHAT_APP_ID_PLACEHOLDER", false);
            }
            api.openWXApp();
            isGotoSubscribe = true;
            dialog.dismiss();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared right after the asynchronous check starts, so later resumes do not
        // repeat it, whatever the result.
        if(isGotoSubscribe){
            checkSubscribe();
            isGotoSubscribe = false;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDetailResponse item) {
        mImageLoader.displayImage(item.getCourse_pic(), R.drawable.empty_photo, (ImageView) helper.getView(R.id.id_iv_course_pic));
        helper.setText(R.id.id_tv_course_name, item.getCourse_title());
        helper.setText(R.id.id_tv_course_desc, item.getCourse_basic_introduce());
        TextView desc = helper.getView(R.id.id_tv_course_desc);
        // Each tap toggles between one line and ten: any count other than 1 collapses to 1. The
        // listener is set again on every bind, so a recycled row acts on its current view.
        desc.setOnClickListener(v -> {
            if(desc.getMaxLines() == 1){
                desc.setMaxLines(10);
            }else{
                desc.setMaxLines(1);
            }
        });
    }

    @Override
    protected void setupFragmentComponent(AppComponent appComponent) {
        // Injection with this fragment as the module's view fills the presenter; the image loader
        // comes from the same app component.
        DaggerSystemCourseComponent
                .builder()
                .appComponent(appComponent)
                .systemCourseModule(
                        new SystemCourseModule(this))
                .build()
                .inject(this);
        mImageLoader = appComponent.imageLoader();
    }
}

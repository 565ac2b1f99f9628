/*
 * Shows a three-column grid of courses, either the user's own courses or those of one category
 * read from the category_id argument, and opens a course when it is tapped. initData binds the
 * adapter and calls onRefresh; getDataFromNet fetches the list and hands it to onRequestSuccess,
 * and convert fills each grid cell. Tapping one of the user's courses first checks the
 * subscription through checkSubscribe. A 400 failure shows a guide dialog whose copy button sends
 * the user to another app, and onResume repeats the check when the fragment comes back.
 */
package com.britetro.littlebud.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.britetro.littlebud.R;
import com.britetro.littlebud.di.component.DaggerInterestCourseComponent;
import com.britetro.littlebud.di.module.InterestCourseModule;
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
import com.britetro.littlebud.mvp.presenter.InterestCoursePresenter;
import com.britetro.littlebud.mvp.view.IInterestCourseView;
import com.britetro.littlebud.utils.LaunchActivityHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.harry.fastdagger.annotation.MvpFastDagger;

@EFragment(R.layout.fragment_interest_course)
@MvpFastDagger(name = "InterestCourse", scopeClazz = PerActivity.class, iBaseModelClazz = IModel.class, iBaseViewClazz = IViewAdvance.class, modules = {AppModule.class}, basePresenterClazz = BasePresenter.class, dependencies = {AppComponent.class}, baseModelImpClazz = BaseModel.class)
public class InterestCourseFragment extends BaseSingleRecyclerFragment<InterestCoursePresenter, CourseDetailResponse> implements IInterestCourseView{
    @ViewById(R.id.id_rv_course)
    RecyclerView mRecyclerView;

    // Set in setupFragmentComponent and used by convert for every cell.
    private ImageLoader mImageLoader;
    // Course from the last tap in my-course mode; the checkSubscribe success callback opens this
    // one, including when the check reruns from onResume.
    private CourseDetailResponse mClickCourse;
    private IWXAPI api;
    // Set when the copy button leaves for the other app, so onResume knows to recheck the
    // subscription once on return.
    private boolean isGotoSubscribe = false;

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null){
            // A bundle without category_id yields the default -10000 rather than failing.
            mCategoryId = bundle.getInt("category_id", -10000);
        }
        super.addSwipeRefreshAbility(getView());
        initAdapter();
        onRefresh();
    }

    @Override
    protected void getDataFromNet() {
        // Both branches report success through onRequestSuccess, so the grid logic is the same for
        // either source; failures only show the message.
        if (isMyCourse()){
            UserCourseRequest request = new UserCourseRequest(getActivity())
                    .setHttpCallback(new HttpCallbackAdapter<UserCourseRequest, UserCourseResponse>() {
                        @Override
                        public void onResult(UserCourseRequest userCourseResquest, UserCourseResponse userCourseResponse) {
                            onRequestSuccess(userCourseResponse.getCourse());
                        }

                        @Override
                        public void onFail(UserCourseRequest userCourseResquest, int code, String message) {
                            showMessage(message);
                        }
                    });
            request.get();
        }else {
            CourseCategoryRequest request = new CourseCategoryRequest(getActivity(), mCategoryId, 1)
                    .setHttpCallback(new HttpCallbackAdapter<CourseCategoryRequest, List<CourseDetailResponse>>() {
                        @Override
                        public void onResult(CourseCategoryRequest courseCategoryRequest, List<CourseDetailResponse> list) {
                            onRequestSuccess(list);
                        }

                        @Override
                        public void onFail(CourseCategoryRequest courseCategoryRequest, int code, String message) {
                            showMessage(message);
                        }
                    });
            request.get();
        }
    }

    @Override
    public void onRequestSuccess(List<CourseDetailResponse> list) {
        super.onLoadSuccess(list);
    }

    @Override
    public void onRequestFailed(String msg) {
        super.onLoadFailed(msg);
    }

    private void initAdapter(){
        // The null check keeps a repeated initData from binding a second adapter and listener.
        if (mAdapter == null) {
            super.bindAdapter(R.layout.item_interest_course, mRecyclerView, new GridLayoutManager(getAttachedContext(), 3));

            setOnItemClickListener((adapter, view, position) -> {
                CourseDetailResponse response = (CourseDetailResponse) mItems.get(position);
                // In my-course mode the course is stored before the async check, because the
                // callback reads mClickCourse rather than this local.
                if (isMyCourse()){
                    mClickCourse = response;
                    checkSubscribe();
                }else {
                    LaunchActivityHelper.openCourseDetail(getAttachedContext(), response);
                }
            });
        }
    }

    private void checkSubscribe(){
        // The result body is not read; any success opens course learning for mClickCourse.
        CheckSubscribeRequest request = new CheckSubscribeRequest(null);
        request.setHttpCallback(new HttpCallbackAdapter<CheckSubscribeRequest, String>() {
            @Override
            public void onResult(CheckSubscribeRequest checkSubscribeRequest, String s) {
                LaunchActivityHelper.openCourseLearning(getAttachedContext(), mClickCourse);
            }

            @Override
            public void onFail(CheckSubscribeRequest checkSubscribeRequest, int code, String message) {
                // Code 400 opens the subscribe guide; any other failure code only shows the
                // message.
                if (code == 400){
                    showSubscribeGuideDialog();
                }else {
                    showMessage(message);
                }
            }
        });
        request.post();
    }

    private void showSubscribeGuideDialog(){
        View view = LayoutInflater.from(getAttachedContext()).inflate(R.layout.dialog_custom_subscribe_guide, null, false);
        AlertDialog dialog = CustomDialogHelper.showCustomDialog(getAttachedContext(), view, false);
        view.findViewById(R.id.id_btn_dialog_cancel).setOnClickListener(v -> {
            dialog.dismiss();
        });
        view.findViewById(R.id.id_btn_dialog_copy).setOnClickListener(v -> {
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) getAttachedContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("Label", "示例公众号");
            // 将ClipData内容放到系统剪贴板里。
            if (cm != null) {
                // A missing clipboard service skips the copy, but the toast and the app launch
                // still happen.
                cm.setPrimaryClip(mClipData);
            }
            showToast("已复制，请到微信中搜索关注吧。");

            // The API handle is created once on the first copy and reused on later taps.
            if (api == null) {
                api = WXAPIFactory.createWXAPI(getAttachedContext(), "YOUR_WECHAT_APP_ID", false);
            }
            api.openWXApp();
            // Raised before dismiss, so the return to this fragment triggers the recheck in
            // onResume.
            isGotoSubscribe = true;

            dialog.dismiss();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after the check, so only the first resume after leaving rechecks; a
        // second 400 shows the guide again and can repeat the cycle.
        if (isGotoSubscribe){
            checkSubscribe();
            isGotoSubscribe = false;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDetailResponse item) {
        ImageView ivThumbnail = helper.getView(R.id.id_iv_course_pic);
        // empty_photo is passed as the placeholder image.
        mImageLoader.displayImage(item.getCourse_thumbnail(), R.drawable.empty_photo, ivThumbnail);
        helper.setText(R.id.id_tv_course_name, item.getCourse_title());
        // The unit count is formatted with %s, so it is inserted as text whatever its type; for
        // example, 12 gives the label with 12 in front.
        helper.setText(R.id.id_tv_course_desc, String.format("%s节课", item.getCourse_units()));
    }


    @Override
    protected void setupFragmentComponent(AppComponent appComponent) {
        // The component is built with this fragment in its module and injects the presenter field.
        DaggerInterestCourseComponent
                .builder()
                .appComponent(appComponent)
                .interestCourseModule(new InterestCourseModule(this))
                .build()
                .inject(this);

        // convert dereferences mImageLoader, so this must have run before the first cell is bound.
        mImageLoader = appComponent.imageLoader();
    }
}

/*
 * Shows the courses of one album in a four-column grid, loaded over the network for the course
 * bean passed in the launching intent. init runs once the views are bound, sets the album title
 * and calls getDataFromNet, whose callback refills mItems and builds or refreshes the adapter; an
 * empty or failed response ends in an exit dialog. Tapping an unlocked course copies its fields
 * into a CourseDetailResponse and opens the learning screen, while a locked one only shows a
 * message. The buy button is hidden once the album is purchased; otherwise it leads to login or to
 * the pay page in the system browser, and isGotoPayment makes onResume reload the album once on
 * return.
 */
package com.britetro.littlebud.ui.v2;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.britetro.littlebud.R;
import com.britetro.littlebud.bean.v2.V2CoursesAlbumBean;
import com.britetro.littlebud.bean.v2.V2CoursesBean;
import com.britetro.littlebud.lib.account.SAccountUtil;
import com.britetro.littlebud.lib.adapter.CommonRecyclerAdapter;
import com.britetro.littlebud.lib.adapter.CustomDialogCallbackAdapter;
import com.britetro.littlebud.lib.adapter.HttpCallbackAdapter;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;
import com.britetro.littlebud.lib.dialog.CustomDialogHelper;
import com.britetro.littlebud.lib.net.bean.LocalTokenCache;
import com.britetro.littlebud.lib.utils.GlideStaticUtils;
import com.britetro.littlebud.lib.utils.JListKit;
import com.britetro.littlebud.mvp.model.request.v2.V2CourseAlbumRequest;
import com.britetro.littlebud.mvp.model.response.CourseDetailResponse;
import com.britetro.littlebud.utils.LaunchActivityHelper;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 课程专辑
 */
@EActivity(R.layout.activity_v2_course_album)
public class V2CourseAlbumActivity extends BaseNormalActivityAdv {
    /**
     * Assigned by id in the subclass's onViewChanged just before init runs, so they are null until
     * the layout is set.
     */
    @ViewById(R.id.id_rv_course_album) RecyclerView mRecyclerView;
    @ViewById(R.id.id_tv_album_name) TextView tvAlbumName;
    @ViewById(R.id.id_btn_buy_album) View btnBuyAlbum;

    /**
     * Read from the Serializable extra under this key; it stays null when the launching intent
     * lacks it, which init turns into an exit dialog.
     */
    @Extra("KEY_SERIALIZABLE_BEAN") V2CoursesBean mCoursesBean;

    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<V2CoursesBean> mItems = JListKit.newArrayList();
    private CommonRecyclerAdapter<V2CoursesBean> mAdapter;
    /**
     * Set in onPayment and cleared in onResume after one reload.
     */
    private boolean isGotoPayment; // 是否前往了支付

    @AfterViews void init() {
        // Returning here skips the request, so every later method can rely on mCoursesBean being
        // non-null.
        if (mCoursesBean == null) {showExitMessageDialog("课程数据错误"); return;}
        tvAlbumName.setText(mCoursesBean.getTitle());
        getDataFromNet();
    }

    @Override
    protected void getDataFromNet() {
        int courseId = mCoursesBean.getId();
        new V2CourseAlbumRequest(this, courseId).setHttpCallback(new HttpCallbackAdapter<V2CourseAlbumRequest, V2CoursesAlbumBean>(){
            @Override
            public void onResult(V2CourseAlbumRequest request, V2CoursesAlbumBean albumBean) {
                // Routing to onFail with code -1 reuses its exit dialog, so an album with no
                // courses closes the screen just like a network failure.
                if (albumBean == null || JListKit.isEmpty(albumBean.getCourses())) {
                    onFail(request, -1, "没有找到专辑数据");
                    return;
                }

                // 设置是否已经购买
                boolean isPurchased = albumBean.isPurchased();
                // GONE rather than INVISIBLE, so a purchased album leaves no gap where the button
                // was.
                btnBuyAlbum.setVisibility(isPurchased ? View.GONE : View.VISIBLE);

                mItems.clear();
                mItems.addAll(albumBean.getCourses());
                // Called on every successful response, including the reload after returning from
                // payment.
                initAdapter();
            }

            @Override
            public void onFail(V2CourseAlbumRequest request, int exceptionState, String message) {
                showExitMessageDialog(message);
            }
        }).get();
    }

    private void initAdapter() {
        // The first response creates the adapter, its click listener and the grid; later responses
        // only push the refreshed list.
        if (mAdapter == null) {
            mAdapter = new CommonRecyclerAdapter<V2CoursesBean>(R.layout.item_course_album, mItems) {
                @Override
                protected void convert(BaseViewHolder helper, V2CoursesBean item) {
                    helper.setText(R.id.id_tv_course_name, item.getTitle());
                    helper.setText(R.id.id_tv_course_desc, item.getBasic_introduce());
                    GlideStaticUtils.displayImage(item.getThumbnail(), R.drawable.empty_photo, helper.getView(R.id.id_iv_course_pic));

                    // 锁定状态
                    helper.setVisible(R.id.id_iv_locked, !item.isUnlocked());

                    // 课程是否学过
                    helper.setText(R.id.id_tv_course_state, item.isIs_learned() ? "—已看完—": "");
                }
            };

            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                // position indexes mItems directly because it is the list the adapter displays.
                V2CoursesBean item = mItems.get(position);
                if (!item.isUnlocked()) {showMessage("你还没有购买此课程，暂时不能学习哦。"); return;}

                // Only these seven fields are carried over to the learning screen; other fields of
                // the course are left at their defaults.
                CourseDetailResponse courseBean = new CourseDetailResponse();
                courseBean.setId(item.getId());
                courseBean.setCourse_pic(item.getPic());
                courseBean.setCourse_thumbnail(item.getThumbnail());
                courseBean.setCourse_real_price(item.getReal_price());
                courseBean.setCourse_title(item.getTitle());
                courseBean.setCourse_type(item.getType());
                courseBean.setCourse_url(item.getUrl());

                LaunchActivityHelper.openCourseLearning(this, courseBean);
            });

            // Span count 4, so eight courses fill two rows.
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
            mRecyclerView.setAdapter(mAdapter);
        } else {
            // Passes the same list object the adapter already holds, refreshing it after mItems
            // was refilled.
            mAdapter.setNewData(mItems);
        }
    }

    @Click({R.id.id_iv_custom_toolbar_back, R.id.id_btn_buy_album})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btn_buy_album: {
                // 购买此专辑
                onPayment();
                break;
            }

            case R.id.id_iv_custom_toolbar_back: {
                // 返回
                killMyself();
                break;
            }
        }
    }

    private void onPayment() {
        // A user who is not logged in gets the login dialog and the flag stays unset, so returning
        // does not trigger a reload.
        if (!SAccountUtil.hasLogin()) {showLoginDialog(); return;}

        isGotoPayment = true; // 用来在支付页面回来的时候刷新数据
        String coursePayUrl = mCoursesBean.getAbc();
        if (TextUtils.isEmpty(coursePayUrl)) {showMessage("支付地址为空，无法购买。"); return;}
        // The token and album id are appended as a query string; with id 12 and token abc the page
        // opened is the pay URL followed by ?token=abc&course_id=12.
        LaunchActivityHelper.openWebsiteWithSystemBrowser(this, coursePayUrl + String.format("?token=%s&course_id=%s", LocalTokenCache.getLocalCacheToken(), mCoursesBean.getId()));
    }

    private void showLoginDialog() {
        CustomDialogHelper.DialogParam dialogParam = new CustomDialogHelper.DialogParam("你还没有登录哦！");
        dialogParam.setPositiveBtnText("登录");
        dialogParam.setNegativeBtnText("取消");
        CustomDialogHelper.showCustomConfirmDialogV2(this, dialogParam, new CustomDialogCallbackAdapter() {
            @Override
            public void onConfirm() {
                // Opens the underscore subclass, whose extra and view wiring the login screen
                // needs.
                launchActivity(V2LoginRegActivity_.class);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads once so a purchase made in the browser shows up (unlocked courses, hidden buy
        // button), then clears the flag so ordinary resumes do not refetch.
        if (isGotoPayment) {
            getDataFromNet();
            isGotoPayment = false;
        }
    }
}

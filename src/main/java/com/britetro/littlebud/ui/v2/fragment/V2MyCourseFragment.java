/*
 * Shows the user's profile summary, their courses grouped under category headers in a grid, and an
 * eye-care duration picker with three options. Course data comes from a GET request into the
 * shared mItems list. initAdapter hands that list to the adapter, creating the adapter on first
 * use and refreshing it afterwards. Login and network events from the event bus re-run the profile
 * display and the course load. The eye-care choice is read from the server at start; a tap posts
 * the new value and repaints the icons only after the server accepts it.
 */
package com.britetro.littlebud.ui.v2.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.britetro.littlebud.R;
import com.britetro.littlebud.adapter.V2MyCourseMultiAdapter;
import com.britetro.littlebud.bean.v2.V2CourseCategoryBean;
import com.britetro.littlebud.bean.v2.V2CoursesBean;
import com.britetro.littlebud.bean.v2.report.MyCourseMultiBean;
import com.britetro.littlebud.lib.account.SAccountUtil;
import com.britetro.littlebud.lib.adapter.CustomDialogCallbackAdapter;
import com.britetro.littlebud.lib.adapter.HttpCallbackAdapter;
import com.britetro.littlebud.lib.app.ActivityStackManger;
import com.britetro.littlebud.lib.base.BaseSimpleFragment;
import com.britetro.littlebud.lib.dialog.CustomDialogHelper;
import com.britetro.littlebud.lib.event.LoginStateChangedEvent;
import com.britetro.littlebud.lib.utils.GlideStaticUtils;
import com.britetro.littlebud.lib.utils.JDateKit;
import com.britetro.littlebud.lib.utils.JListKit;
import com.britetro.littlebud.mvp.model.request.v2.V2EyeCareRequest;
import com.britetro.littlebud.mvp.model.request.v2.V2MyCourseRequest;
import com.britetro.littlebud.ui.v2.V2CourseReportListActivity_;
import com.britetro.littlebud.ui.v2.V2LoginRegActivity_;
import com.britetro.littlebud.ui.v2.V2ProfileActivity_;
import com.fentavel.autolayout.utils.ScreenUtils;
import com.fentavel.lib.event.NetworkChangedEvent;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.ViewsById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.fragment_v2_my_course)
public class V2MyCourseFragment extends BaseSimpleFragment {

    /**
     * Flattened grid rows: one header row per category, followed by that category's courses. The
     * adapter and the item click handler both use this list, and the click handler indexes it by
     * adapter position.
     */
    private List<MyCourseMultiBean> mItems = JListKit.newArrayList();

    /**
     * Created by initAdapter and kept, so later loads only push the refilled list into it.
     */
    private V2MyCourseMultiAdapter mAdapter;

    @ViewById(R.id.id_rv_my_course)
    RecyclerView mRecyclerView;

    @ViewById(R.id.id_iv_profile_avatar)
    ImageView ivAvatar;
    @ViewById(R.id.id_tv_profile_name)
    TextView tvNickname;
    @ViewById(R.id.id_tv_profile_age)
    TextView tvAge;
    @ViewById(R.id.id_tv_study_hours)
    TextView tvStudyHours;
    @ViewById(R.id.id_tv_study_course_count)
    TextView tvCourseCount;
    @ViewById(R.id.id_btn_settings_logout)
    View mLogoutBtn;
    /**
     * Order matters here, because updateEyeCare paints indices 0, 1 and 2 as the 20, 30 and 60
     * options.
     */
    @ViewsById({R.id.id_iv_time_20, R.id.id_iv_time_30, R.id.id_iv_time_60})
    List<ImageView> eyeCareIvs;

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStateChangedEvent(LoginStateChangedEvent event) {
        // The header is redrawn on every login change, in or out, but courses are only requested
        // while logged in.
        displayUserInfo();
        if (SAccountUtil.hasLogin()) {
            getDataFromNet();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangedEvent(NetworkChangedEvent event) {
        // Reloads courses whenever connectivity returns, with no login check.
        if (event.isConnected()) {
            getDataFromNet();
        }
    }

    @Override
    protected void initData() {
        // Starts the course request, paints the header from locally stored account data, then
        // requests the eye-care duration. The two requests complete independently of each other.
        getDataFromNet();
        displayUserInfo();
        getEyeCareDuration();
    }

    private void getEyeCareDuration() {
        new V2EyeCareRequest(null).setHttpCallback(new HttpCallbackAdapter<V2EyeCareRequest, String>() {
            @Override
            public void onResult(V2EyeCareRequest request, String json) {
                // fastjson's getIntValue gives 0 when the key is absent, and 0 matches no case in
                // updateEyeCare, so the icons stay as they are.
                int duration = JSON.parseObject(json).getIntValue("duration");
                updateEyeCare(duration, false);
            }

            @Override
            public void onFail(V2EyeCareRequest request, int code, String message) {
                showToast(message);
            }
        }).get();
    }

    /**
     * With fromUI true, the choice is posted to the server and the icons change only in the
     * success callback, which calls back here with fromUI false. With false, only the icons are
     * repainted.
     */
    private void updateEyeCare(int duration, boolean fromUI) {
        if (fromUI) {
            V2EyeCareRequest request = new V2EyeCareRequest(null);
            request.setDuration(duration);
            request.setHttpCallback(new HttpCallbackAdapter<V2EyeCareRequest, String>() {
                @Override
                public void onResult(V2EyeCareRequest request, String json) {
                    // Repaints with the tapped value; nothing is read from the response.
                    updateEyeCare(duration, false);
                }

                @Override
                public void onFail(V2EyeCareRequest request, int code, String message) {
                    showToast(message);
                }
            }).post();
        } else {
            // One icon gets its coloured image and the other two get grey ones; for example, 30
            // colours index 1 and greys indices 0 and 2. Any value other than 20, 30 or 60 changes
            // nothing.
            switch (duration) {
                case 20:
                    eyeCareIvs.get(0).setImageResource(R.mipmap.ic_time20);
                    eyeCareIvs.get(1).setImageResource(R.mipmap.ic_time30_grey);
                    eyeCareIvs.get(2).setImageResource(R.mipmap.ic_time60_grey);
                    break;
                case 30:
                    eyeCareIvs.get(0).setImageResource(R.mipmap.ic_time20_grey);
                    eyeCareIvs.get(1).setImageResource(R.mipmap.ic_time30);
                    eyeCareIvs.get(2).setImageResource(R.mipmap.ic_time60_grey);
                    break;
                case 60:
                    eyeCareIvs.get(0).setImageResource(R.mipmap.ic_time20_grey);
                    eyeCareIvs.get(1).setImageResource(R.mipmap.ic_time30_grey);
                    eyeCareIvs.get(2).setImageResource(R.mipmap.ic_time60);
                    break;
            }
        }
    }

    private void displayUserInfo() {
        if (SAccountUtil.hasLogin()) {
            GlideStaticUtils.displayCircleImage(SAccountUtil.getAvatar(), R.mipmap.ic_mascot_avatar, ivAvatar);
            tvNickname.setText(SAccountUtil.getNickname());
            tvAge.setText(SAccountUtil.getAgeStr());
            // Both counters come from the cached account, not from the course response.
            tvCourseCount.setText(String.format("%s  完课数", SAccountUtil.getDoneChapters()));
            // The value from getLearningHours is treated as minutes and formatted by
            // minuteToStringChinese.
            int mins = SAccountUtil.getLearningHours();
            tvStudyHours.setText(String.format("学习时长:%s", JDateKit.minuteToStringChinese(mins)));
            mLogoutBtn.setVisibility(View.VISIBLE);
        } else {
            // The logged-out state resets every field to a placeholder and hides the logout
            // button, so the logout dialog cannot be opened.
            ivAvatar.setImageResource(R.mipmap.ic_mascot_avatar);
            tvNickname.setText("未登录");
            tvAge.setText("");
            tvStudyHours.setText(String.valueOf(0));
            tvCourseCount.setText(String.valueOf(0));
            mLogoutBtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void getDataFromNet() {
        new V2MyCourseRequest(getActivity()).setHttpCallback(new HttpCallbackAdapter<V2MyCourseRequest, List<V2CourseCategoryBean>>() {
            @Override
            public void onResult(V2MyCourseRequest request, List<V2CourseCategoryBean> data) {
                // Clearing before refilling makes repeat loads, after a login or a reconnect,
                // replace rows rather than append them. For example, two categories with 3 and 2
                // courses give 2 headers + 5 courses = 7 rows.
                mItems.clear();
                for (V2CourseCategoryBean categoryBean : data) {
                    // Header row: category type 1 gets the first label and any other type gets the
                    // second. The click handler skips rows whose type is 0.
                    mItems.add(new MyCourseMultiBean(categoryBean.getType() == 1 ? "兴趣课" : "体系课", 0));
                    for (V2CoursesBean coursesBean : categoryBean.getCourses()) {
                        mItems.add(new MyCourseMultiBean(coursesBean));
                    }
                }
                initAdapter();
            }

            @Override
            public void onFail(V2MyCourseRequest request, int code, String message) {
                // A failed load only shows the message, and mItems and the grid keep their
                // previous content.
                onRequestFailed(message);
            }
        }).get();
    }

    private void onRequestFailed(String msg) {
        showMessage(msg);
    }

    private void initAdapter() {
        // The view can be gone when a response arrives, because the binding subclass nulls this
        // field in onDestroyView. The filled mItems then waits for a later call.
        if (mRecyclerView == null) return;
        // A new adapter is built the first time, and whenever the RecyclerView holds a different
        // adapter, such as a fresh view after the old one was destroyed. Otherwise the existing
        // adapter just receives the refilled list.
        if (mAdapter == null || mRecyclerView.getAdapter() != mAdapter) {
            // 5 columns when the screen scale is 2 or more, else 4.
            int columns = ScreenUtils.getScreenScale(getAttachedContext()) >= 2 ? 5 : 4;
            mAdapter = new V2MyCourseMultiAdapter(mItems);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(new GridLayoutManager(getAttachedContext(), columns));
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                // The adapter position maps straight into mItems because the adapter was given
                // this same list.
                MyCourseMultiBean multiBean = mItems.get(position);
                if (multiBean.getType() == 0) return;
                // Opens the report list, passing the course id as a string.
                launchActivity(V2CourseReportListActivity_.class, String.valueOf(multiBean.getCoursesBean().getId()));
            });
        } else {
            mAdapter.setNewData(mItems);
        }
    }

    @Click({R.id.id_btn_edit_user_info, R.id.id_btn_settings_logout,
            R.id.id_iv_time_20, R.id.id_iv_time_30, R.id.id_iv_time_60})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btn_settings_logout:
                showLogoutDialog();
                break;
            case R.id.id_btn_edit_user_info:
                if (SAccountUtil.hasLogin()) {
                    // Logged-in users open the login/register screen with the "FLAG_EDIT_ONLY"
                    // extra; others open it without one.
                    launchActivity(V2LoginRegActivity_.class, "FLAG_EDIT_ONLY");
                } else {
                    launchActivity(V2LoginRegActivity_.class);
                }
                break;
            case R.id.id_iv_time_20:
                // The tapped option goes to the server first; its icon changes only after success.
                updateEyeCare(20, true);
                break;
            case R.id.id_iv_time_30:
                updateEyeCare(30, true);
                break;
            case R.id.id_iv_time_60:
                updateEyeCare(60, true);
                break;
        }
    }

    private void showLogoutDialog() {
        CustomDialogHelper.DialogParam param = new CustomDialogHelper.DialogParam("退出后无法更新学习记录");
        param.setTitle("退出登录？");
        param.setPositiveBtnText("确定");
        param.setNegativeBtnText("取消");
        CustomDialogHelper.showCustomConfirmDialog(getActivity(), param, new CustomDialogCallbackAdapter() {
            @Override
            public void onConfirm() {
                // Closes the profile screen in the activity stack before clearing the account.
                ActivityStackManger.getInstance().finishActivity(V2ProfileActivity_.class);
                SAccountUtil.logout();
            }
        });
    }
}

/*
 * Shows a course center: a strip of top-level categories above a horizontal list of course groups,
 * both loaded from the server. getDataFromNet picks the request from mLastCategoryPosition.
 * Position 0 fetches the whole center, and that response also supplies the category list the first
 * time. Any other position fetches by that category's id. Both replies go through
 * transCourseCenterData, which splits groups into one- or two-course entries and hands them to
 * mAdapter. A category click moves the checked state, records the new position and reloads. A
 * course click is routed by version and type to a learning screen, an album screen, or a login or
 * unlock dialog.
 */
package com.britetro.littlebud.ui.v2;

import android.content.Intent;
import android.support.constraint.Guideline;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.britetro.littlebud.R;
import com.britetro.littlebud.adapter.v2.V2CourseCenterMultiAdapter;
import com.britetro.littlebud.bean.v2.V2CategoryBean;
import com.britetro.littlebud.bean.v2.V2CourseCategoryBean;
import com.britetro.littlebud.bean.v2.V2CoursesBean;
import com.britetro.littlebud.lib.account.SAccountUtil;
import com.britetro.littlebud.lib.adapter.CommonRecyclerAdapter;
import com.britetro.littlebud.lib.adapter.CustomDialogCallbackAdapter;
import com.britetro.littlebud.lib.adapter.HttpCallbackAdapter;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;
import com.britetro.littlebud.lib.dialog.CustomDialogHelper;
import com.britetro.littlebud.lib.utils.GlideStaticUtils;
import com.britetro.littlebud.lib.utils.JListKit;
import com.britetro.littlebud.mvp.model.request.v2.V2CourseCenterByCategoryRequest;
import com.britetro.littlebud.mvp.model.request.v2.V2CourseCenterRequest;
import com.britetro.littlebud.mvp.model.response.CourseDetailResponse;
import com.britetro.littlebud.mvp.model.response.v2.V2CourseCenterResponse;
import com.britetro.littlebud.utils.LaunchActivityHelper;
import com.fentavel.autolayout.utils.AutoUtils;
import com.fentavel.autolayout.utils.ScreenUtils;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_v2_course_center)
public class V2CourseCenterActivity extends BaseNormalActivityAdv {
    /**
     * Scaled by AutoUtils as percentages of screen width. autoSizeRecyclerView uses them to work
     * out the category strip width: padding on both sides, plus 174 per item when there are more
     * than five categories, or 164 per grid cell otherwise.
     */
    private static final int PADDING = AutoUtils.getPercentWidthSize(20);
    private static final int EACH_WIDTH_ROW = AutoUtils.getPercentWidthSize(174);
    private static final int EACH_WIDTH_GRID = AutoUtils.getPercentWidthSize(164);
    @ViewById(R.id.id_rv_course_category)
    RecyclerView mCategoryRecyclerView;
    @ViewById(R.id.id_rv_course_center)
    RecyclerView mRecyclerView;
    @ViewById(R.id.id_gl_left)
    Guideline glLeft;
    @ViewById(R.id.id_gl_right)
    Guideline glRight;

    /**
     * Empty until the first position-0 response replaces it with the server's list.
     * mLastCategoryPosition indexes into this list, and while it is 0 the full course center is
     * requested.
     */
    private List<V2CategoryBean> mCategoryItems = JListKit.newArrayList();
    private int mLastCategoryPosition = 0;
    private CommonRecyclerAdapter<V2CategoryBean> mCategoryAdapter;
    /**
     * Rebuilt from scratch on every response and passed to mAdapter with setNewData.
     * notifyCourseCenter empties it while a reload is in flight.
     */
    private List<V2CourseCategoryBean> mCourseCategorys;
    private V2CourseCenterMultiAdapter mAdapter;

    @Override
    protected void getDataFromNet() {
        // Clears the courses already shown so old data disappears while the new request runs. On
        // the very first call mCourseCategorys is still null, so nothing happens.
        notifyCourseCenter();
        if (mLastCategoryPosition == 0) {
            new V2CourseCenterRequest(this)
                    .setHttpCallback(new HttpCallbackAdapter<V2CourseCenterRequest, V2CourseCenterResponse>() {
                        @Override
                        public void onFail(V2CourseCenterRequest request, int error_code, String error) {
                            showMessage(error);
                        }

                        @Override
                        public void onResult(V2CourseCenterRequest request, V2CourseCenterResponse response) {
                            // Categories are taken only while the list is empty. Later position-0
                            // reloads keep the existing list and its checked flags, so
                            // initCategory runs once.
                            if (JListKit.isEmpty(mCategoryItems)) {
                                mCategoryItems = response.getTop_categorys();
                                initCategory();
                            }
                            transCourseCenterData(response.getCourse_categorys());
                        }
                    }).get();
        } else {
            // Reached only after a category click, which needs the list the position-0 response
            // filled, so the index is within range.
            int category_id = mCategoryItems.get(mLastCategoryPosition).getId();
            new V2CourseCenterByCategoryRequest(this, category_id)
                    .setHttpCallback(new HttpCallbackAdapter<V2CourseCenterByCategoryRequest, List<V2CourseCategoryBean>>() {
                        @Override
                        public void onFail(V2CourseCenterByCategoryRequest request, int error_code, String error) {
                            showMessage(error);
                        }

                        @Override
                        public void onResult(V2CourseCenterByCategoryRequest request, List<V2CourseCategoryBean> response) {
                            transCourseCenterData(response);
                        }
                    }).get();
        }
    }

    /**
     * 通知刷新数据，把数据清空
     */
    private void notifyCourseCenter() {
        // The list is emptied in place, and the adapter is handed the emptied list so its rows
        // vanish at once.
        if (mCourseCategorys != null) {
            mCourseCategorys.clear();
            if (mAdapter != null) {
                mAdapter.setNewData(mCourseCategorys);
            }
        }
    }

    /**
     * 将服务器传过来的数据转成Adapter需要的数据
     *
     * @param response 服务器的数据
     */
    private void transCourseCenterData(List<V2CourseCategoryBean> response) {
        // Empty groups are dropped and single-course groups are kept as they are. Larger groups
        // are cut into new entries: type 0 gives two courses per entry and every other type one.
        // Example: type 0 with courses c0..c4 gives [c0,c1], [c2,c3], [c4]; type 1 with c0..c2
        // gives [c0], [c1], [c2].
        mCourseCategorys = JListKit.newArrayList();
        for (V2CourseCategoryBean bean : response) {
            List<V2CoursesBean> coursesBeans = bean.getCourses();
            if (JListKit.isEmpty(coursesBeans)) {
                continue;
            }
            if (coursesBeans.size() == 1) {
                mCourseCategorys.add(bean);
            } else {
                // 将两个元素抽取出来重新保存到新的元素里
                boolean pair = bean.getType() == 0;
                List<V2CoursesBean> courseBeans = bean.getCourses();
                int totalCourseSize = courseBeans.size();
                for (int index = 0; index < totalCourseSize; index ++) {
                    // In pair mode an odd index was already added as the second course of the
                    // entry before it, so it is skipped.
                    if (pair && index % 2 == 1) {
                        continue;
                    }
                    V2CourseCategoryBean courseCategoryBean = new V2CourseCategoryBean();
                    courseCategoryBean.setId(bean.getId());
                    courseCategoryBean.setIndex(bean.getIndex());
                    // Only the first entry of a split group keeps the group name, so the title
                    // appears once, at the start of the group.
                    courseCategoryBean.setName(index == 0 ? bean.getName() : "");
                    courseCategoryBean.setType(bean.getType());
                    courseCategoryBean.setCourses(JListKit.newArrayList());
                    // 添加第一个元素
                    courseCategoryBean.getCourses().add(courseBeans.get(index));
                    // 如果是Pair（每行两个元素）则判断加第二个元素,此时再次判断是否是奇数
                    if (index + 1 < totalCourseSize) {
                        if (pair) {
                            courseCategoryBean.getCourses().add(courseBeans.get(index + 1));
                        }
                    }
                    mCourseCategorys.add(courseCategoryBean);
                }
            }
        }
        initCourseCenter();
    }

    /**
     * 初始化课程中心，第一次时初始化Adapter，后续调用时刷新数据
     */
    private void initCourseCenter() {
        // The adapter and its click callback are created once. Later responses only swap in the
        // new list, and the horizontal layout manager is also set only on this first pass.
        if (mAdapter == null) {
            mAdapter = new V2CourseCenterMultiAdapter(mCourseCategorys, (bean, position) -> {
                int course_type = bean.getType();
                int version = bean.getVersion();
                // Version 1 courses always take the V1 learning route. Version 2 courses are
                // routed by type. Any other version only shows an error message.
                if (version == 1) {
                    jumpV1Course(bean);
                } else if (version == 2) {
                    // 是否解锁
                    boolean unlocked = bean.isUnlocked();

                    // Type 1 (series) opens only when unlocked, otherwise the unlock guide is
                    // shown. Types 2 and 4 open the web learning screen, type 3 opens the album,
                    // and any other type does nothing.
                    switch (course_type) {
                        // 系列课程
                        case 1:
                            if (unlocked) {
                                jumpV1Course(bean);
                            } else {
                                showUnlockDialog(bean);
                            }
                            break;
                        // H5课程
                        case 4:
                        // 云课堂课程
                        case 2:
                            jumpV2Course(bean);
                            break;
                        // 专辑课程
                        case 3:
                            openCourseAlbum(bean);
                    }
                } else {
                    showMessage("错误的Version:" + version);
                }
            });
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        } else {
            mAdapter.setNewData(mCourseCategorys);
        }
    }

    /**
     * 判断地址对 V2 跳转
     *
     * @param bean 课程
     */
    private void jumpV2Course(V2CoursesBean bean) {
        String url = bean.getUrl();
        if (TextUtils.isEmpty(url)) {
            showMessage("课程地址为空，还不能学习哦。");
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            Intent intent = new Intent(this, V2LearningActivity_.class);
            intent.putExtra("KEY_STRING_URL", url);
            launchActivity(intent);
        } else {
            showMessage("错误的学习地址\n" + url);
        }
    }

    private void jumpV1Course(V2CoursesBean bean) {
        // 此处使用V1的跳转方式，首先判断是否已经登录
        if (!SAccountUtil.hasLogin()) {
            showLoginDialog();
            return;
        }
        String url = bean.getUrl();
        if (TextUtils.isEmpty(url)) {
            showMessage("课程地址为空，还不能学习哦。");
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // LaunchActivityHelper.openCourseLearning expects a CourseDetailResponse, so the
            // course fields are copied into a new one. The already-checked URL becomes course_url.
            CourseDetailResponse courseInfo = new CourseDetailResponse();
            courseInfo.setId(bean.getId());
            courseInfo.setCourse_pic(bean.getPic());
            courseInfo.setCourse_thumbnail(bean.getThumbnail());
            courseInfo.setCourse_real_price(bean.getReal_price());
            courseInfo.setCourse_title(bean.getTitle());
            courseInfo.setCourse_type(bean.getType());
            courseInfo.setCourse_url(url);
            LaunchActivityHelper.openCourseLearning(this, courseInfo);
        } else {
            showMessage("错误的学习地址\n" + url);
        }
    }

    private void showLoginDialog() {
        // Confirming opens the login and registration screen. Only onConfirm is overridden here.
        CustomDialogHelper.DialogParam param = new CustomDialogHelper.DialogParam("你还没有登录哦！");
        param.setPositiveBtnText("登录");
        param.setNegativeBtnText("取消");
        CustomDialogHelper.showCustomConfirmDialogV2(this, param, new CustomDialogCallbackAdapter(){
            @Override
            public void onConfirm() {
                launchActivity(V2LoginRegActivity_.class);
            }
        });
    }

    /**
     * 显示解锁引导的对话款
     */
    private void showUnlockDialog(V2CoursesBean bean) {
        // Tapping the guide image dismisses the dialog first and then opens the album for the same
        // course, so the album is the way to unlock it.
        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_album_unlock, null, false);
        AlertDialog dialog = CustomDialogHelper.showCustomDialog(this, rootView, true);
        View ivGuide = rootView.findViewById(R.id.id_iv_guide);
        ivGuide.setOnClickListener(view -> {
            CustomDialogHelper.dismissDialog(dialog);
            openCourseAlbum(bean);
        });
    }

    private void openCourseAlbum(V2CoursesBean bean) {
        Intent intent = new Intent(this, V2CourseAlbumActivity_.class);
        intent.putExtra("KEY_SERIALIZABLE_BEAN", bean);
        launchActivity(intent);
    }

    /**
     * 这里自动调整RecyclerView的大小，超过5个分类时按5个横排元素的宽度计算，否则按网格元素的个数计算宽度
     */
    private void autoSizeRecyclerView() {
        // The category strip is centred by placing both guidelines symmetrically. Example with a
        // 1080 px screen and unscaled sizes: 3 categories give 40+3*164=532, and
        // (1080-532)/1080*0.5≈0.254, so the guidelines sit at 0.254 and 0.746. With 7 categories
        // the width is capped at five items, 40+5*174=910, giving ≈0.079 and 0.921.
        int childSize = mCategoryItems.size();
        boolean needSize = childSize > 5;
        float recyclerViewWidth;
        if (needSize) {
            recyclerViewWidth = PADDING * 2
                    + EACH_WIDTH_ROW * 5;
        } else {
            recyclerViewWidth = PADDING * 2
                    + EACH_WIDTH_GRID * childSize;
        }
        float screenWidth = ScreenUtils.getScreenWidth(this);
        float size = ((screenWidth - recyclerViewWidth) / screenWidth) * 0.5f;
        glLeft.setGuidelinePercent(size);
        glRight.setGuidelinePercent(1.0f - size);
    }

    /**
     * 初始化分类信息
     */
    private void initCategory() {
        // The current position is marked checked before binding, so the first category shows its
        // active icon. Five or fewer categories use the grid item layout, and more use the
        // horizontal row layout, the same threshold autoSizeRecyclerView applies.
        mCategoryItems.get(mLastCategoryPosition).setChecked(true);
        boolean gridLayout = mCategoryItems.size() <= 5;
        int layoutId = gridLayout ? R.layout.item_v2_category_grid : R.layout.item_v2_category;
        if (mCategoryAdapter == null) {
            /**
             * 重新计算Recyclerview的位置
             */
            autoSizeRecyclerView();

            mCategoryAdapter = new CommonRecyclerAdapter<V2CategoryBean>(layoutId, mCategoryItems) {
                @Override
                protected void convert(BaseViewHolder holder, V2CategoryBean bean) {
                    // The checked category shows its active icon and the others their normal icon.
                    String iconUrl = bean.isChecked() ? bean.getIcon_active() : bean.getIcon_image();
                    GlideStaticUtils.displayImage(iconUrl, 0,
                            (ImageView) holder.getView(R.id.id_iv_category));
                }
            };
            mCategoryAdapter.setOnItemClickListener((adapter, view, position) -> {
                // 如果点击的就是已经被选中的索引，就不去刷新数据
                if (position == mLastCategoryPosition) {
                    return;
                }
                mCategoryItems.get(mLastCategoryPosition).setChecked(false);
                mCategoryAdapter.notifyItemChanged(mLastCategoryPosition);
                mLastCategoryPosition = position;
                mCategoryItems.get(mLastCategoryPosition).setChecked(true);
                mCategoryAdapter.notifyItemChanged(mLastCategoryPosition);

                if (mAdapter != null) {
                    mAdapter.setCategoryPosition(mLastCategoryPosition);
                }

                // 刷新课程中心信息
                getDataFromNet();
            });
            if (gridLayout) {
                // The span count equals the number of categories, so all of them sit in a single
                // row.
                mCategoryRecyclerView.setLayoutManager(new GridLayoutManager(this, mCategoryItems.size()));
            } else {
                mCategoryRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            }
            mCategoryRecyclerView.setAdapter(mCategoryAdapter);
        } else {
            mCategoryAdapter.setNewData(mCategoryItems);
        }
    }

    /**
     * Runs once the views are bound. mLastCategoryPosition is 0 here, so the first load fetches
     * the full center and the categories.
     */
    @AfterViews
    void init() {
        getDataFromNet();
    }

    /**
     * Back closes the screen. User center opens the profile when logged in, or login and
     * registration otherwise.
     */
    @Click({R.id.id_iv_custom_toolbar_back, R.id.id_btn_user_center})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_iv_custom_toolbar_back:
                killMyself();
                break;
            case R.id.id_btn_user_center:
                // 判断用户是否已经登录，如果已经登录就跳转到个人中心，否则就跳转到登录注册
                if (SAccountUtil.hasLogin()) {
                    launchActivity(V2ProfileActivity_.class);
                } else {
                    launchActivity(V2LoginRegActivity_.class);
                }
                break;
        }
    }
}

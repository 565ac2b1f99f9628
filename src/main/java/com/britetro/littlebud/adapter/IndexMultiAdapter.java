/*
 * Builds the home feed: each IndexBean row type is mapped to a layout, and convert dispatches to
 * one binder per type. Category, weekly recommendation and latest-show rows host a nested
 * RecyclerView and get a fresh layout manager and adapter on every binding. The banner row drives
 * a ViewPager through one AutoPagerHelper kept across bindings, and rebuilds a shared list of dot
 * indicators that its page listener updates. Single work-show rows sit two per line, using
 * minShowPosition to pick a side spacer and spans set in onAttachedToRecyclerView. The host must
 * forward onResume and onPause so auto paging follows the screen's lifecycle.
 */
package com.britetro.littlebud.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetro.littlebud.R;
import com.britetro.littlebud.bean.index.BannerBean;
import com.britetro.littlebud.bean.index.CategoryBean;
import com.britetro.littlebud.bean.index.IndexBean;
import com.britetro.littlebud.bean.index.TitleBean;
import com.britetro.littlebud.lib.adapter.CommonPagerAdapter;
import com.britetro.littlebud.lib.adapter.CommonRecyclerAdapter;
import com.britetro.littlebud.lib.helper.AutoPagerHelper;
import com.britetro.littlebud.lib.utilcode.ToastUtils;
import com.britetro.littlebud.lib.utils.GlideStaticUtils;
import com.britetro.littlebud.lib.utils.JListKit;
import com.britetro.littlebud.lib.widget.CircleColorView;
import com.britetro.littlebud.mvp.model.bean.LiveBean;
import com.britetro.littlebud.mvp.model.bean.WorkShowBean;
import com.britetro.littlebud.mvp.model.response.CourseDetailResponse;
import com.britetro.littlebud.utils.LaunchActivityHelper;

import java.util.List;

public class IndexMultiAdapter extends BaseMultiItemQuickAdapter<IndexBean,BaseViewHolder>{

    /**
     * This is the number of items per line, used to divide the outer grid's span count: with a
     * span count of 6, a TYPE_RECOMMEND row takes 6 / 3 = 2 spans, so three fit on a line.
     */
    private static final int ROW_COUNT_RECOMMEND = 3;
    /**
     * Likewise, a TYPE_WORK_SHOW row takes 6 / 2 = 3 spans, so two fit on a line.
     */
    private static final int ROW_COUNT_SHOW = 2;

    /**
     * Created on the first banner binding and re-pointed at the new ViewPager on later ones; until
     * then it is null, which the lifecycle methods check.
     */
    private AutoPagerHelper autoPagerHelper;

    private int minRecommendPosition = -1;//推荐课程最小索引
    /**
     * Holds the smallest adapter position seen among single work-show rows since the last
     * setNewData; -1 means none has been bound yet.
     */
    private int minShowPosition = -1;//学员秀最小索引

    public interface OnContinueLearningListener{
        void onClick(CourseDetailResponse response);
    }
    private OnContinueLearningListener onContinueLearningListener;
    /**
     * Holds the dots for the current banner row, rebuilt by initBannerIndicator and recoloured by
     * setFocusIndicator.
     */
    private List<CircleColorView> indicatorList = JListKit.newArrayList();

    public IndexMultiAdapter(List<IndexBean> data,
                             OnContinueLearningListener listener) {
        super(data);
        this.onContinueLearningListener = listener;
        addItemType(IndexBean.TYPE_BANNER, R.layout.item_index_banner);//banner
        addItemType(IndexBean.TYPE_CATEGORY, R.layout.item_index_recycler);//分类宫格 或 分类横向滑动
        addItemType(IndexBean.TYPE_LEARNING, R.layout.item_index_learning);//继续学习
        addItemType(IndexBean.TYPE_LIVE, R.layout.item_index_ailive);//AI直播
        addItemType(IndexBean.TYPE_RECOMMEND_TOP, R.layout.item_index_recommend_top);//每日推荐第一个
        addItemType(IndexBean.TYPE_RECOMMEND, R.layout.item_index_recommend);//每日推荐 3列推荐
        addItemType(IndexBean.TYPE_RECOMMEND_GRID, R.layout.item_index_recycler);//本周推荐 3列排列

        addItemType(IndexBean.TYPE_WORK_SHOW, R.layout.item_index_work_show);//学员秀 出单个
        addItemType(IndexBean.TYPE_WORK_SHOW_LATEST, R.layout.item_index_recycler);//学员秀 横向滑动出几个

        addItemType(IndexBean.TYPE_COMMON_TITLE, R.layout.item_index_title);//title
    }

    @Override
    public void setNewData(@Nullable List<IndexBean> data) {
        // Reset before the new data is laid out, so the first work-show position is measured again
        // for the new list.
        minRecommendPosition = -1;
        minShowPosition = -1;
        super.setNewData(data);
        // Auto paging halts on new data; convertBanner starts it again only when the rebound
        // banner has more than one page.
        if(autoPagerHelper != null){
            autoPagerHelper.stop();
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, @NonNull IndexBean item) {
        switch (item.getType()) {
            case IndexBean.TYPE_BANNER:
                convertBanner(helper,item);
                break;
            case IndexBean.TYPE_CATEGORY:
                convertCategoryList(helper,item.getCategoryList());
                break;
            case IndexBean.TYPE_LEARNING:
                convertLearning(helper,item.getCourseBean());
                break;
            case IndexBean.TYPE_LIVE:
                convertLive(helper,item.getLiveBean());
                break;
            case IndexBean.TYPE_RECOMMEND_TOP:
                convertTopRecommend(helper,item.getCourseBean());
                break;
            case IndexBean.TYPE_RECOMMEND:
                break;
            case IndexBean.TYPE_RECOMMEND_GRID:
                convertRecommendGrid(helper,item.getCourseList());
                break;
            case IndexBean.TYPE_WORK_SHOW:
                convertWorkShow(helper,item.getWorkShowBean(),false);
                break;
            case IndexBean.TYPE_WORK_SHOW_LATEST:
                convertLatestShow(helper,item.getLatestShowList());
                break;
            case IndexBean.TYPE_COMMON_TITLE:
                convertTitle(helper,item.getTitleBean());
                break;
        }
    }

    /**
     * 推荐课程网格排列
     * */
    private void convertRecommendGrid(BaseViewHolder helper, List<CourseDetailResponse> courseDetailResponseList) {
        // A new three-column grid manager and adapter are set each time the row binds, replacing
        // whatever the recycled view held.
        RecyclerView rvInner = helper.getView(R.id.id_rv_index_inner);
        rvInner.setLayoutManager(new GridLayoutManager(mContext,3));
        rvInner.setAdapter(new CommonRecyclerAdapter<CourseDetailResponse>(R.layout.item_index_recommend,
                        courseDetailResponseList) {
                    @Override
                    protected void convert(BaseViewHolder helper, CourseDetailResponse item) {
                        convertRecommend(helper,item);
                        // Only the picture is clickable; it opens that course's detail.
                        helper.getView(R.id.id_iv_course_pic).setOnClickListener(v -> {
                            LaunchActivityHelper.openCourseDetail(mContext,item);
                        });
                    }
                });
    }

    private void convertCategoryList(BaseViewHolder helper, List<CategoryBean> categoryBeanList) {
        RecyclerView rvInner = helper.getView(R.id.id_rv_index_inner);
        // Up to four categories fit in one row of a four-column grid; with five or more, the list
        // scrolls sideways and uses the row item layout instead.
        if(categoryBeanList.size() <= 4){
            rvInner.setLayoutManager(new GridLayoutManager(mContext,4));
            rvInner.setAdapter(new CommonRecyclerAdapter<CategoryBean>(
                    R.layout.item_index_category_grid_simple,
                    categoryBeanList) {
                @Override
                protected void convert(BaseViewHolder helper, CategoryBean item) {
                    convertCategory(helper,item);
                }
            });
        }else{
            rvInner.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
            rvInner.setAdapter(new CommonRecyclerAdapter<CategoryBean>(R.layout.item_index_category_row_simple,
                    categoryBeanList) {
                @Override
                protected void convert(BaseViewHolder helper, CategoryBean item) {
                    convertCategory(helper,item);
                }
            });
        }
    }

    private void convertLatestShow(BaseViewHolder helper, List<WorkShowBean> latestShowList) {
        // Latest shows scroll sideways in a single line inside the shared inner RecyclerView of
        // the common recycler layout.
        RecyclerView rvInner = helper.getView(R.id.id_rv_index_inner);
        rvInner.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        rvInner.setAdapter(new CommonRecyclerAdapter<WorkShowBean>(R.layout.item_index_work_show_latest,
                latestShowList) {
            @Override
            protected void convert(BaseViewHolder helper, WorkShowBean item) {
                // Passing true skips the two-column spacer logic, which applies only to rows of
                // the outer list.
                convertWorkShow(helper,item,true);
            }
        });
    }

    /**
     * 首推单个
     */
    private void convertTopRecommend(BaseViewHolder helper, CourseDetailResponse item) {
        // Adds the basic introduction under the shared picture and title; each tap on it switches
        // between one and ten lines.
        convertRecommendBase(helper,item);
        helper.setText(R.id.id_tv_course_desc,item.getCourse_basic_introduce());
        TextView tvDesc = helper.getView(R.id.id_tv_course_desc);
        tvDesc.setOnClickListener(v -> {
            if (tvDesc.getMaxLines() == 1) {
                tvDesc.setMaxLines(10);
            } else {
                tvDesc.setMaxLines(1);
            }
        });
    }

    /**
     * 推荐课程基本信息
     * */
    private void convertRecommendBase(BaseViewHolder helper, CourseDetailResponse item) {
        GlideStaticUtils.displayImage(item.getCourse_pic(),
                R.drawable.empty_photo,
                (ImageView)helper.getView(R.id.id_iv_course_pic));
        helper.setText(R.id.id_tv_course_name,item.getCourse_title());
    }

    /**
     * 推荐课程
     * */
    private void convertRecommend(BaseViewHolder helper, CourseDetailResponse item) {
        convertRecommendBase(helper,item);
        // The description slot shows the unit count, formatted into a lessons label, in place of
        // the introduction.
        helper.setText(R.id.id_tv_course_desc,String.format("%s节课",item.getCourse_units()));
    }

    /**
     * 学员秀
     * */
    private void convertWorkShow(BaseViewHolder helper, WorkShowBean workShowBean, boolean isLatest) {
        helper.setText(R.id.id_tv_child_name,workShowBean.getName());
        helper.setText(R.id.id_tv_child_age,workShowBean.getAgeStr());
        helper.setText(R.id.id_tv_people_count, String.valueOf(workShowBean.getViewCount()));
        helper.setText(R.id.id_tv_praise_count, String.valueOf(workShowBean.getPraiseCount()));
        GlideStaticUtils.displayImage(workShowBean.getThumb(),
                R.drawable.empty_photo,
                (ImageView) helper.getView(R.id.id_iv_works_pic));

        //点击进入详情
        helper.getView(R.id.id_container_work_show).setOnClickListener(v -> {
            LaunchActivityHelper.openShowDetail(mContext,workShowBean);
        });

        if(!isLatest) {
            // The position relative to the first work-show row gives the column: with
            // minShowPosition 10, position 10 gives (0 + 1) % 2 = 1 and position 11 gives 0,
            // alternating down the list.
            int position = helper.getAdapterPosition();
            if (minShowPosition == -1 || position < minShowPosition) {
                minShowPosition = position;
            }
            int index = (position - minShowPosition + 1) % 2;

            // setGone with true keeps a view shown and with false hides it, so column 1 keeps only
            // the left spacer and column 0 keeps only the right one.
            helper.setGone(R.id.id_space_left, index == 1);
            helper.setGone(R.id.id_space_right, index == 0);
        }
    }

    /**
     * AI直播
     * */
    private void convertLive(BaseViewHolder helper, LiveBean liveBean) {
        helper.setText(R.id.id_tv_live_name,liveBean.getName());
        helper.setText(R.id.id_tv_live_teacher,liveBean.getTeacherName());
        GlideStaticUtils.displayCircleImage(liveBean.getTeacherAvatar(),
                R.mipmap.ic_mascot_avatar,
                (ImageView)helper.getView(R.id.id_iv_live_avatar));
    }

    /**
     * 继续学习
     * */
    private void convertLearning(BaseViewHolder helper, CourseDetailResponse item) {
        helper.setText(R.id.id_tv_chapter_name,item.getCourse_title());
        helper.setText(R.id.id_tv_course_name,item.getChapter_name());
        helper.setText(R.id.id_tv_course_lesson,String.format("第%s课",item.getChapter_index()));
        ImageView imageView = (ImageView)helper.getView(R.id.id_iv_course_pic);
        GlideStaticUtils.displayImage(item.getCourse_pic(),
                R.drawable.empty_photo,
                imageView);
        // The continue button hands the whole course item to the host listener; nothing happens if
        // no listener was given.
        helper.getView(R.id.id_btn_continue_learning).setOnClickListener(v -> {
            if(onContinueLearningListener != null){
                onContinueLearningListener.onClick(item);
            }
        });
    }

    /**
     * title
     * */
    private void convertTitle(BaseViewHolder helper, TitleBean titleBean) {
        helper.setText(R.id.id_tv_index_item_title,titleBean.getTitle());
        String subTitle = titleBean.getSubTitle();
        helper.setText(R.id.id_tv_index_item_sub_title,subTitle);
        // The arrow and tap handler are set up only for a non-empty subtitle; a tap opens the
        // user's course list only when the title's type is 1.
        if(!TextUtils.isEmpty(subTitle)) {
            helper.setGone(R.id.id_iv_index_title_more_arrow,true);
            helper.getView(R.id.id_tv_index_item_sub_title).setOnClickListener(v -> {
                if(titleBean.getType() == 1){
                    LaunchActivityHelper.openMyCourseActivity(mContext);
                }
            });
        }else{
            helper.setGone(R.id.id_iv_index_title_more_arrow,false);
        }
    }

    /**
     * 分类
     * */
    private void convertCategory(BaseViewHolder helper, @NonNull  CategoryBean categoryBean) {
        ImageView ivCategory = (ImageView) helper.getView(R.id.id_iv_category);
        GlideStaticUtils.displayImage(categoryBean.getPic(),
                R.drawable.empty_photo,
                ivCategory);
        ivCategory.setOnClickListener(v -> {
            // Type 1 lists the courses in the category, type 2 opens the single course the
            // category wraps, and any other type shows a toast asking the user to update the app.
            int type = categoryBean.getType();
            if (type == 1) {
                LaunchActivityHelper.openCourseListByCategory(mContext, categoryBean);
            } else if (type == 2) {
                LaunchActivityHelper.openCourseDetail(mContext, new CourseDetailResponse(categoryBean.getCourse()));
            } else {
                ToastUtils.showLong("请升级APP后查看哦。");
            }
        });
    }

    /**
     * banner
     * */
    private void convertBanner(BaseViewHolder helper, IndexBean item) {
        ViewPager viewPager = (ViewPager)helper.getView(R.id.id_vp_banner);
        // The helper is kept across bindings so only one auto-pager runs; a rebind re-attaches it
        // to the ViewPager now on screen.
        if(autoPagerHelper == null) {
            autoPagerHelper = new AutoPagerHelper(viewPager);
        }else{
            autoPagerHelper.bindViewPager(viewPager);
        }
        LinearLayout indicatorLayout = (LinearLayout)helper.getView(R.id.id_container_banner_indicator);

        List<BannerBean> bannerBeanList = item.getBannerList();
        // Each page binds one banner picture and gives it its own tap action.
        viewPager.setAdapter(new CommonPagerAdapter<BannerBean>(mContext,R.layout.item_index_banner_child,
                bannerBeanList,true) {
            @Override
            public void convert(View view, BannerBean item,int pos) {
                ImageView imageView = view.findViewById(R.id.id_iv_banner_pic);
                GlideStaticUtils.displayImage(item.getPic(),
                        R.drawable.empty_photo,
                        imageView);
                imageView.setOnClickListener(v -> {
                    // Type 1 opens the banner's url, type 2 opens its course, type 3 passes its
                    // content field to openWebsite with the flag set to true, and any other type
                    // asks the user to update the app.
                    if(item.getType()==1){
                        LaunchActivityHelper.openWebsite(IndexMultiAdapter.this.mContext,"Banner",item.getUrl(),false);
                    }else if(item.getType() == 2){
                        LaunchActivityHelper.openCourseDetail(IndexMultiAdapter.this.mContext,new CourseDetailResponse(item.getCourse()));
                    }else if(item.getType() == 3){
                        LaunchActivityHelper.openWebsite(IndexMultiAdapter.this.mContext,"Banner",item.getContent(),true);
                    }else{
                        ToastUtils.showLong("请升级APP后再查看。");
                    }
                });
            }
        });
        int bannerCount = bannerBeanList.size();
        // With zero or one banner, the pager stays on its first page and no auto paging starts.
        // With 3 banners, for example, 16383 / 3 = 5461 and 5461 * 3 = 16383, whose remainder by 3
        // is 0, so the first banner shows.
        if(bannerCount > 1) {
            // 从中间附近且对齐到第一张的位置开始，便于左右循环滑动
            viewPager.setCurrentItem(16383 / bannerCount * bannerCount, false);
            autoPagerHelper.startAutoPage();
        }

        //indicator
        initBannerIndicator(indicatorLayout,bannerCount);

        // The previous page listener is kept in the pager's tag under id_vp_banner and removed
        // here, so rebinding does not stack listeners that keep calling into earlier bindings.
        Object oldPageListener = viewPager.getTag(R.id.id_vp_banner);
        if(oldPageListener instanceof ViewPager.OnPageChangeListener){
            viewPager.removeOnPageChangeListener((ViewPager.OnPageChangeListener) oldPageListener);
        }
        ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The page index maps back to a banner by remainder: with 3 banners, page 16384
                // focuses dot 1.
                setFocusIndicator(position % bannerCount);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Every scroll state change goes to the shared helper, so it reacts to drags on
                // whichever pager it is bound to now.
                autoPagerHelper.setScrollState(state);
            }
        };
        viewPager.setTag(R.id.id_vp_banner, pageListener);
        viewPager.addOnPageChangeListener(pageListener);
    }

    private void initBannerIndicator(LinearLayout indicatorLayout, int bannerCount) {
        if(indicatorLayout == null) return;
        // Old dots are dropped from both the list and the layout before one dot per banner is
        // inflated, so the dot count matches the current banner list; with zero banners, the
        // layout ends up empty.
        indicatorList.clear();
        indicatorLayout.removeAllViews();
        for (int count = 0; count < bannerCount; count++) {
            View itemIndicator = LayoutInflater.from(mContext).inflate(R.layout.item_banner_indicator,
                    null,
                    false);
            CircleColorView indicator = itemIndicator.findViewById(R.id.id_ccv_banner_indicator);
            indicator.setColor(0X80FFFFFF);
            indicatorList.add(indicator);
            indicatorLayout.addView(itemIndicator);
        }
        // The first dot starts focused, which matches the start page chosen in convertBanner,
        // since that page's remainder by the banner count is 0.
        setFocusIndicator(0);
    }

    private void setFocusIndicator(int position) {
        // With no dots this returns early; otherwise the dot at position gets the focus colour at
        // scale 1 and the rest get the initial colour at scale 0.75. A position outside the range
        // leaves every dot unfocused.
        if(JListKit.isEmpty(indicatorList)) return;
        int count = indicatorList.size();
        for(int i = 0;i<count;i++){
            CircleColorView indicator = indicatorList.get(i);
            indicator.setColor(i == position ? 0XFFFFFFFF : 0X80FFFFFF);
            indicator.setScaleX(i == position ? 1 : 0.75f);
            indicator.setScaleY(i == position ? 1 : 0.75f);
        }
    }

    /**
     * 按条目类型设置网格中占用的列数
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Spans are set only when the outer list uses a grid; with any other layout manager, every
        // row fills its own line.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager= (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The span count is read on each call, so the split follows the grid's current
                    // setting; integer division rounds down, so a span count of 4 gives a
                    // recommend row 4 / 3 = 1 span.
                    int spanCount = gridLayoutManager.getSpanCount();
                    switch (getItemViewType(position)) {
                        case IndexBean.TYPE_RECOMMEND:
                            return spanCount / ROW_COUNT_RECOMMEND;
                        case IndexBean.TYPE_WORK_SHOW:
                            return spanCount / ROW_COUNT_SHOW;
                        default:
                            return spanCount;//默认占满一行
                    }
                }
            });
        }
    }

    /**
     * The host forwards its lifecycle here; both calls do nothing before the first banner binding
     * creates the helper.
     */
    public void onResume() {
        if(autoPagerHelper != null){
            autoPagerHelper.onResume();
        }
    }

    public void onPause() {
        if(autoPagerHelper != null){
            autoPagerHelper.onPause();
        }
    }
}

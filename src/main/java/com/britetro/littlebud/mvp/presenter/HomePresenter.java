/*
 * Builds the home screen's list of rows from up to five network requests. initHomepage clears all
 * stored state and then starts the pre-requests: current learning and current live only when
 * logged in, and the newest and recommended shows always. Each callback stores its data and, in
 * onFinish, sets its done flag and calls getHomepageData. That gate starts the homepage request
 * only once all four flags are set. analysisHomepage then merges that response with the stored
 * data into IndexBean rows for the view. A round counter makes callbacks from an earlier
 * initHomepage call return without effect.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.bean.ChildShowDTO;
import com.britetro.littlebud.bean.index.BannerBean;
import com.britetro.littlebud.bean.index.CategoryBean;
import com.britetro.littlebud.bean.index.IndexBean;
import com.britetro.littlebud.bean.index.TitleBean;
import com.britetro.littlebud.lib.account.SAccountUtil;
import com.britetro.littlebud.lib.adapter.HttpCallbackAdapter;
import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.utils.JListKit;
import com.britetro.littlebud.lib.utils.JLogUtil;
import com.britetro.littlebud.mvp.model.IHomeModel;
import com.britetro.littlebud.mvp.model.bean.LiveBean;
import com.britetro.littlebud.mvp.model.bean.WorkShowBean;
import com.britetro.littlebud.mvp.model.request.CurrentLearningRequest;
import com.britetro.littlebud.mvp.model.request.CurrentLiveRequest;
import com.britetro.littlebud.mvp.model.request.HomepageRequest;
import com.britetro.littlebud.mvp.model.request.NewestShowRequest;
import com.britetro.littlebud.mvp.model.request.RecommendShowRequest;
import com.britetro.littlebud.mvp.model.response.CourseDetailResponse;
import com.britetro.littlebud.mvp.model.response.homepage.HomepageResponse;
import com.britetro.littlebud.mvp.view.IHomeView;

import java.util.List;

import javax.inject.Inject;

/**
 * 功能:主页逻辑
 */
public class HomePresenter extends BasePresenter<IHomeModel, IHomeView> {
    /**
     * 1-最新小花苞
     */
    private boolean hasGetNewestShow = false;

    /**
     * 2-推荐小花苞
     */
    private boolean hasGetRecommendShow = false;

    /**
     * 3-最新学习进度
     */
    private boolean hasGetCurrentLearning = false;

    /**
     * 4-当前直播课
     */
    private boolean hasGetCurrentLive = false;

    /**
     * 每次初始化首页时递增，旧请求的回调据此忽略
     */
    private int mLoadGeneration = 0;

    /**
     * Data stored by the pre-requests for analysisHomepage. release() resets both lists to empty
     * ones before any request starts, and the result callbacks replace them only with a non-empty
     * list or another new one, so the loops over them never meet null.
     */
    private List<ChildShowDTO> mRecommendList;
    private List<ChildShowDTO> mNewestList;
    /**
     * These stay null when the user is not logged in or no result arrived. A null value drops the
     * matching section from the page.
     */
    private CourseDetailResponse mCourseLearningBean;
    private LiveBean mLiveBean;

    /**
     * Dagger calls this through HomePresenter_Factory, passing the model and view it provides.
     */
    @Inject
    public HomePresenter(IHomeModel model, IHomeView iHomeView) {
        super(model, iHomeView);
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    /**
     * 初始化首页
     */
    public void initHomepage() {
        // 释放之前缓存的数据
        release();
        // 如果已登录的去获取当前学习信息和当前直播课信息，否则不获取
        if (SAccountUtil.hasLogin()) {
            // Logged in: both requests run, and their own onFinish callbacks set the two flags.
            getCurrentLearning();
            getCurrentLive();
        } else {
            // Not logged in: both flags are set up front, so the gate waits only on the two show
            // requests. The learning and live beans stay null, which leaves those sections out.
            hasGetCurrentLearning = true;
            hasGetCurrentLive = true;
        }
        // 获取最新小花苞和推荐小花苞信息
        getNewestShow();
        getRecommendShow();
    }

    /**
     * 释放之前缓存的数据数据
     */
    private void release() {
        // All four flags go back to false, so getHomepageData waits for the new round to finish.
        hasGetNewestShow = false;
        hasGetRecommendShow = false;
        hasGetCurrentLearning = false;
        hasGetCurrentLive = false;
        // Each request copies mLoadGeneration when it starts, so this must happen before any new
        // request. Example: if initHomepage runs twice quickly, the first round's callbacks hold 1
        // while the field is now 2, so they return without touching flags or data.
        mLoadGeneration++;

        // New empty lists rather than null, so analysisHomepage can loop over them even when a
        // show request delivered no result.
        mRecommendList = JListKit.newArrayList();
        mNewestList = JListKit.newArrayList();
        mCourseLearningBean = null;
        mLiveBean = null;
    }

    /**
     * 获取首页初始化数据
     */
    private void getHomepageData() {
        // Returns unless all four steps are done. Only the onFinish that sets the last flag of a
        // round gets past this and starts the homepage request.
        if (!(hasGetNewestShow && hasGetRecommendShow && hasGetCurrentLearning && hasGetCurrentLive)) {
            return;
        }

        HomepageRequest request = new HomepageRequest(null);
        request.setHttpCallback(new HttpCallbackAdapter<HomepageRequest, HomepageResponse>() {
            @Override
            public void onResult(HomepageRequest req, HomepageResponse response) {
                // Each callback here checks mRootView before use. analysisHomepage uses mRootView
                // without a check, so it relies on this one.
                if (mRootView != null) {
                    analysisHomepage(response);
                }
            }

            @Override
            public void onFail(HomepageRequest req, int code, String msg) {
                if (mRootView != null) {
                    mRootView.onRequestFailed(msg);
                }
            }

            @Override
            public void onFinish() {
                // Loading is hidden only here, after the homepage request; none of the four
                // pre-requests hides it.
                if (mRootView != null) {
                    mRootView.hideLoading();
                }
            }
        }).get();
    }

    /**
     * 获取当前最新学习信息
     */
    private void getCurrentLearning() {
        CurrentLearningRequest request = new CurrentLearningRequest(null);
        // Copies the round number at start. The callbacks below compare it with mLoadGeneration
        // and return early once initHomepage has started a newer round.
        final int generation = mLoadGeneration;
        request.setHttpCallback(new HttpCallbackAdapter<CurrentLearningRequest, CourseDetailResponse>() {
            @Override
            public void onResult(CurrentLearningRequest req, CourseDetailResponse response) {
                if (generation != mLoadGeneration) return;
                mCourseLearningBean = response;
            }

            @Override
            public void onFail(CurrentLearningRequest req, int code, String msg) {
                // Failure only logs. The bean keeps the null that release() gave it, and no flag
                // is set here, so the round waits on onFinish.
                JLogUtil.e("getCurrentLearning failed,msg = " + msg);
            }

            @Override
            public void onFinish() {
                if (generation != mLoadGeneration) return;
                // The flag is set in onFinish, not in onResult, and only after the round check, so
                // a stale round cannot mark the current one as done.
                hasGetCurrentLearning = true;
                getHomepageData();
            }
        }).get();
    }

    /**
     * 获取当前直播课
     */
    private void getCurrentLive() {
        CurrentLiveRequest request = new CurrentLiveRequest(null);
        // Same round check as in getCurrentLearning. A null mLiveBean leaves the live section out
        // of the page.
        final int generation = mLoadGeneration;
        request.setHttpCallback(new HttpCallbackAdapter<CurrentLiveRequest, LiveBean>() {
            @Override
            public void onResult(CurrentLiveRequest req, LiveBean response) {
                if (generation != mLoadGeneration) return;
                mLiveBean = response;
            }

            @Override
            public void onFail(CurrentLiveRequest req, int code, String msg) {
                JLogUtil.e("getCurrentLive failed,msg = " + msg);
            }

            @Override
            public void onFinish() {
                if (generation != mLoadGeneration) return;
                hasGetCurrentLive = true;
                getHomepageData();
            }
        }).get();
    }

    /**
     * 获取最新小花苞
     */
    private void getNewestShow() {
        NewestShowRequest request = new NewestShowRequest(null);
        final int generation = mLoadGeneration;
        request.setHttpCallback(new HttpCallbackAdapter<NewestShowRequest, List<ChildShowDTO>>() {
            @Override
            public void onResult(NewestShowRequest req, List<ChildShowDTO> childShowList) {
                if (generation != mLoadGeneration) return;
                // When isNotEmpty is false, the field gets a fresh empty list instead of the
                // response, so the loop in analysisHomepage still has a list to walk.
                if (JListKit.isNotEmpty(childShowList)) {
                    mNewestList = childShowList;
                } else {
                    mNewestList = JListKit.newArrayList();
                }
            }

            @Override
            public void onFail(NewestShowRequest req, int code, String msg) {
                JLogUtil.e("getNewestShow failed,msg = " + msg);
            }

            @Override
            public void onFinish() {
                if (generation != mLoadGeneration) return;
                hasGetNewestShow = true;
                getHomepageData();
            }
        }).get();
    }

    /**
     * 获取推荐小花苞
     */
    private void getRecommendShow() {
        RecommendShowRequest request = new RecommendShowRequest(null);
        final int generation = mLoadGeneration;
        request.setHttpCallback(new HttpCallbackAdapter<RecommendShowRequest, List<ChildShowDTO>>() {
            @Override
            public void onResult(RecommendShowRequest req, List<ChildShowDTO> childShowDTOList) {
                if (generation != mLoadGeneration) return;
                // Same rule as for the newest list: anything isNotEmpty rejects becomes a new
                // empty list.
                if (JListKit.isNotEmpty(childShowDTOList)) {
                    mRecommendList = childShowDTOList;
                } else {
                    mRecommendList = JListKit.newArrayList();
                }
            }

            @Override
            public void onFail(RecommendShowRequest req, int code, String msg) {
                JLogUtil.e("getRecommendShow failed,msg = " + msg);
            }

            @Override
            public void onFinish() {
                if (generation != mLoadGeneration) return;
                hasGetRecommendShow = true;
                getHomepageData();
            }
        }).get();
    }

    /**
     * Turns the homepage response plus the stored pre-request data into ordered rows: banner,
     * icons, learning, live, recommended courses, recommended shows, newest shows. Most sections
     * appear only when they have data, but the two show titles always do. Example: 3 banners, no
     * icons, a learning bean, no live bean, 2 subjects, 4 courses, 2 recommended and 5 newest
     * shows give 12 rows: banner, title, learning, title, 2 subject rows, 1 grid row, title, 2
     * show rows, title, 1 latest row.
     */
    private void analysisHomepage(HomepageResponse response) {
        if (response == null) {
            // A null response builds no rows and is reported to the view as a failure.
            mRootView.onRequestFailed("首页数据为空");
            return;
        }

        List<IndexBean> viewBeans = JListKit.newArrayList();

        // banner
        List<BannerBean> mBannerList = response.getBanner();
        // The banner list and the icon list each become a single row that holds the whole list.
        if (JListKit.isNotEmpty(mBannerList)) {
            IndexBean bannerBean = new IndexBean(IndexBean.TYPE_BANNER);
            bannerBean.setBannerList(mBannerList);
            viewBeans.add(bannerBean);
        }

        // 快捷分类入口
        List<CategoryBean> mCategoryList = response.getIcon();
        if (JListKit.isNotEmpty(mCategoryList)) {
            IndexBean categoryBean = new IndexBean(IndexBean.TYPE_CATEGORY);
            categoryBean.setCategoryList(mCategoryList);
            viewBeans.add(categoryBean);
        }

        // 正在学习
        if (mCourseLearningBean != null) {
            TitleBean titleBean = new TitleBean(1, "正在学习", "更多");
            viewBeans.add(new IndexBean(IndexBean.TYPE_COMMON_TITLE, titleBean));

            viewBeans.add(new IndexBean(IndexBean.TYPE_LEARNING, mCourseLearningBean));
        }

        // 当前直播
        if (mLiveBean != null) {
            TitleBean titleBean = new TitleBean(2, "当前直播");
            viewBeans.add(new IndexBean(IndexBean.TYPE_COMMON_TITLE, titleBean));

            viewBeans.add(new IndexBean(IndexBean.TYPE_LIVE, mLiveBean));
        }

        // 推荐课程
        List<CourseDetailResponse> recommendSubject = response.getSubject();
        List<CourseDetailResponse> recommendCourse = response.getCourse();
        // The course title appears when either list has items. Each subject gets its own
        // TYPE_RECOMMEND_TOP row, while all courses share one TYPE_RECOMMEND_GRID row.
        if (JListKit.isNotEmpty(recommendSubject) || JListKit.isNotEmpty(recommendCourse)) {
            TitleBean titleBean = new TitleBean("推荐课程");
            viewBeans.add(new IndexBean(IndexBean.TYPE_COMMON_TITLE, titleBean));

            if (JListKit.isNotEmpty(recommendSubject)) {
                for (CourseDetailResponse bean : recommendSubject) {
                    // setCategoryName changes the response's own bean objects before they are
                    // wrapped in rows.
                    bean.setCategoryName("体系");
                    viewBeans.add(new IndexBean(IndexBean.TYPE_RECOMMEND_TOP, bean));
                }
            }

            if (JListKit.isNotEmpty(recommendCourse)) {
                for (CourseDetailResponse bean : recommendCourse) {
                    bean.setCategoryName("兴趣");
                }

                IndexBean courseBean = new IndexBean(IndexBean.TYPE_RECOMMEND_GRID);
                courseBean.setCourseList(recommendCourse);
                viewBeans.add(courseBean);
            }
        }

        // 推荐小花苞
        TitleBean recommendTitle = new TitleBean("推荐小花苞");
        // This title is added even when mRecommendList is empty, so the recommended-show header
        // always shows.
        viewBeans.add(new IndexBean(IndexBean.TYPE_COMMON_TITLE, recommendTitle));
        for (ChildShowDTO show : mRecommendList) {
            viewBeans.add(new IndexBean(IndexBean.TYPE_WORK_SHOW, new WorkShowBean(show)));
        }

        // 最新小花苞
        TitleBean latestTitle = new TitleBean("最新小花苞");
        viewBeans.add(new IndexBean(IndexBean.TYPE_COMMON_TITLE, latestTitle));

        // All newest shows go into this one row. The row is added and given latestList before the
        // loop fills that same list object.
        IndexBean latestBean = new IndexBean(IndexBean.TYPE_WORK_SHOW_LATEST);
        viewBeans.add(latestBean);
        List<WorkShowBean> latestList = JListKit.newArrayList();
        latestBean.setLatestShowList(latestList);
        for (ChildShowDTO show : mNewestList) {
            latestList.add(new WorkShowBean(show));
        }

        if (JListKit.isEmpty(viewBeans)) {
            mRootView.onRequestFailed("首页数据为空");
        } else {
            mRootView.onRequestSuccess(viewBeans);
        }
    }
}

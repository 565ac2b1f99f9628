/*
 * Models one section of a multi-type index list as a type code plus whichever payload that section
 * needs, such as banners, categories, a course, a title, a live item or work shows. getItemType
 * exposes the code to the adapter library, so each section gets its own layout. Unlike the
 * detail-row bean, these constructors take the code from the caller, who must pair it with the
 * right payload. The id, the banner list, the latest-show list and the course list are filled only
 * through setters.
 */
package com.britetro.littlebud.bean.index;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.britetro.littlebud.lib.mvp.BaseBean;
import com.britetro.littlebud.lib.utils.JListKit;
import com.britetro.littlebud.mvp.model.bean.LiveBean;
import com.britetro.littlebud.mvp.model.bean.WorkShowBean;
import com.britetro.littlebud.mvp.model.response.CourseDetailResponse;

import java.util.List;

public class IndexBean extends BaseBean implements MultiItemEntity {

    public static final int TYPE_BANNER = 0;//轮播

    public static final int TYPE_CATEGORY = 1;//分类

    public static final int TYPE_LEARNING = 2;//正在学习

    public static final int TYPE_LIVE= 3;//直播

    public static final int TYPE_RECOMMEND_TOP = 4;//推荐课程

    public static final int TYPE_RECOMMEND = 5;//推荐课程

    public static final int TYPE_WORK_SHOW = 6;//精彩作品


    public static final int TYPE_WORK_SHOW_LATEST = 7;//最新点评

    public static final int TYPE_COMMON_TITLE = 8;//通用模块头部


    public static final int TYPE_RECOMMEND_GRID = 9;//推荐课程

    public static final int TYPE_UNKNOWN = -1;

    /**
     * The no-arg constructor leaves this at TYPE_UNKNOWN (-1) until setType is called.
     */
    private int type = TYPE_UNKNOWN;

    private String id;

    private List<BannerBean> bannerList;

    private List<CategoryBean> categoryList;

    private CourseDetailResponse courseBean;

    private TitleBean titleBean;

    private LiveBean liveBean;

    private WorkShowBean workShowBean;

    private List<WorkShowBean> latestShowList;

    private List<CourseDetailResponse> courseList;

    @Override
    public int getItemType() {
        return type;
    }


    /**
     * Leaves every payload null; rows built this way get their data through setters.
     */
    public IndexBean(int type) {
        this.type = type;
    }

    /**
     * A bare null as the second argument does not compile, because it matches this constructor and
     * the other four two-argument ones; a cast picks one.
     */
    public IndexBean(int type,TitleBean titleBean) {
        this.type = type;
        this.titleBean = titleBean;
    }

    public IndexBean(int type,LiveBean liveBean) {
        this.type = type;
        this.liveBean = liveBean;
    }

    public IndexBean(int type, WorkShowBean workShowBean) {
        this.type = type;
        this.workShowBean = workShowBean;
    }

    public IndexBean(int type, CourseDetailResponse courseBean) {
        this.type = type;
        this.courseBean = courseBean;
    }

    /**
     * Generic erasure allows only one (int, List) constructor, so the other list fields cannot get
     * one of the same shape and are set through setters.
     */
    public IndexBean(int type, List<CategoryBean> categoryList) {
        this.type = type;
        this.categoryList = categoryList;
    }

    public IndexBean() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Creates and stores a list on the first call, so this never returns null. For example, new
     * IndexBean(TYPE_BANNER).getBannerList() yields the stored list, and later calls return that
     * same instance. The other list getters return null until they are set.
     */
    public List<BannerBean> getBannerList() {
        if(bannerList == null){
            bannerList = JListKit.newArrayList();
        }
        return bannerList;
    }

    public void setBannerList(List<BannerBean> bannerList) {
        this.bannerList = bannerList;
    }

    public CourseDetailResponse getCourseBean() {
        return courseBean;
    }

    public void setCourseBean(CourseDetailResponse courseBean) {
        this.courseBean = courseBean;
    }

    public TitleBean getTitleBean() {
        return titleBean;
    }

    public void setTitleBean(TitleBean titleBean) {
        this.titleBean = titleBean;
    }

    public LiveBean getLiveBean() {
        return liveBean;
    }

    public void setLiveBean(LiveBean liveBean) {
        this.liveBean = liveBean;
    }

    public WorkShowBean getWorkShowBean() {
        return workShowBean;
    }

    public void setWorkShowBean(WorkShowBean workShowBean) {
        this.workShowBean = workShowBean;
    }

    public List<WorkShowBean> getLatestShowList() {
        return latestShowList;
    }

    public void setLatestShowList(List<WorkShowBean> latestShowList) {
        this.latestShowList = latestShowList;
    }

    public List<CategoryBean> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CategoryBean> categoryList) {
        this.categoryList = categoryList;
    }

    public List<CourseDetailResponse> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseDetailResponse> courseList) {
        this.courseList = courseList;
    }
}

/*
 * Turns a ShowDetailBean into the flat row list for the show detail view, with each row kind set
 * by the ARDetailBean constructor used. analysisShowDetail drives the work. newWorksBean builds
 * the header work row from the show's fields, the star data becomes one row and a title row
 * follows. mockCommentList then turns each comment into a row. The injected model and view are
 * only passed on to the base class, and useEventBus returns false.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.bean.ardetail.ARDetailBean;
import com.britetro.littlebud.bean.ardetail.CommentBean;
import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.utils.JListKit;
import com.britetro.littlebud.mvp.model.IARShowDetailModel;
import com.britetro.littlebud.mvp.model.bean.WorkShowBean;
import com.britetro.littlebud.mvp.model.response.ShowCommentBean;
import com.britetro.littlebud.mvp.model.response.ShowDetailBean;
import com.britetro.littlebud.mvp.view.IARShowDetailView;

import java.util.List;

import javax.inject.Inject;

public class ARShowDetailPresenter extends BasePresenter<IARShowDetailModel, IARShowDetailView> {

    @Inject
    public ARShowDetailPresenter(IARShowDetailModel model, IARShowDetailView view) {
        super(model, view);
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    /**
     * Builds rows in a fixed order: the work row at index 0, the star row at 1, the comment title
     * row at 2, then one row per comment from index 3. showDetailBean must not be null.
     */
    public List<ARDetailBean> analysisShowDetail(ShowDetailBean showDetailBean) {
        List<ARDetailBean> list = JListKit.newArrayList();
        list.add(new ARDetailBean(newWorksBean(showDetailBean)));
        list.add(new ARDetailBean(showDetailBean.getShow_star()));
        list.add(new ARDetailBean(ARDetailBean.TYPE_COMMENT_TITLE));
        // Comment rows keep the list's order, so row index minus 3 is the comment's position:
        // comment 0 is row 3 and comment 4 is row 7.
        list.addAll(mockCommentList(showDetailBean.getShow_comment()));
        return list;
    }

    /**
     * Copies the nickname, avatar and content of each comment into a CommentBean wrapped in its
     * own row. An empty list adds no rows, while a null list throws because it is iterated
     * directly.
     */
    private static List<ARDetailBean> mockCommentList(List<ShowCommentBean> showCommentBeans) {
        List<ARDetailBean> list = JListKit.newArrayList();
        for (ShowCommentBean showCommentBean : showCommentBeans) {
            CommentBean bean = new CommentBean();
            bean.setNickname(showCommentBean.getNickname());
            bean.setAvatarUrl(showCommentBean.getAvatar());
            bean.setContent(showCommentBean.getContent());
            list.add(new ARDetailBean(bean));
        }
        return list;
    }

    private static WorkShowBean newWorksBean(ShowDetailBean showDetailBean) {
        WorkShowBean workShowBean = new WorkShowBean();
        workShowBean.setId(showDetailBean.getId());
        // Thumbnail and view count are set to constants here rather than read from the detail
        // bean.
        workShowBean.setThumb("");
        workShowBean.setTitle(showDetailBean.getCourse_title());
        workShowBean.setViewCount(0);
        workShowBean.setPraiseCount(showDetailBean.getStar_num());
        // The comment count is the list size. If reading it throws, for instance on a null list,
        // the count falls back to 0 so the header row is still built.
        try {
            workShowBean.setCommentCount(showDetailBean.getShow_comment().size());
        } catch (Exception e) {
            workShowBean.setCommentCount(0);
        }
        // The course title fills both the title and the course name of the work row.
        workShowBean.setCourseName(showDetailBean.getCourse_title());
        workShowBean.setCourseDesc(showDetailBean.getCourse_introduce());
        workShowBean.setPublishTime(showDetailBean.getCreated_at());
        return workShowBean;
    }
}

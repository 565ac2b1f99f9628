/*
 * Wraps one row of a multi-type detail list as a type code plus one payload: a work show, a list
 * of likes or a comment. getItemType hands the code to the adapter library's MultiItemEntity
 * contract, so the list can choose a layout for each row. Each payload constructor fixes the
 * matching code, while the int constructor builds rows that carry no payload.
 */
package com.britetro.littlebud.bean.ardetail;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.britetro.littlebud.lib.mvp.BaseBean;
import com.britetro.littlebud.mvp.model.bean.WorkShowBean;
import com.britetro.littlebud.mvp.model.response.ShowStarBean;

import java.util.List;

public class ARDetailBean extends BaseBean implements MultiItemEntity {

    public static final int TYPE_WORK_SHOW = 0;//作品

    public static final int TYPE_LIKE = 1;//点赞

    public static final int TYPE_COMMENT = 2;//评论

    public static final int TYPE_UNKNOWN = -1;

    public static final int TYPE_COMMENT_TITLE = 3;//评论

    /**
     * Every constructor overwrites this default, so -1 appears only if it is passed in or set
     * later.
     */
    private int type = TYPE_UNKNOWN;

    private WorkShowBean workShowBean;

    private List<ShowStarBean> likeList;

    private CommentBean commentBean;

    @Override
    public int getItemType() {
        return type;
    }


    /**
     * For rows with no payload, such as TYPE_COMMENT_TITLE; all three payload fields stay null.
     */
    public ARDetailBean(int type) {
        this.type = type;
    }

    public ARDetailBean(CommentBean commentBean) {
        this.type = TYPE_COMMENT;
        this.commentBean = commentBean;
    }

    public ARDetailBean(WorkShowBean workShowBean) {
        this.type = TYPE_WORK_SHOW;
        this.workShowBean = workShowBean;
    }

    public ARDetailBean(List<ShowStarBean> likeList) {
        this.type = TYPE_LIKE;
        this.likeList = likeList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public WorkShowBean getWorkShowBean() {
        return workShowBean;
    }

    public void setWorkShowBean(WorkShowBean workShowBean) {
        this.workShowBean = workShowBean;
    }

    public List<ShowStarBean> getLikeList() {
        return likeList;
    }

    public void setLikeList(List<ShowStarBean> likeList) {
        this.likeList = likeList;
    }

    public CommentBean getCommentBean() {
        return commentBean;
    }

    public void setCommentBean(CommentBean commentBean) {
        this.commentBean = commentBean;
    }
}

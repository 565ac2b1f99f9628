/*
 * Binds the rows of a detail screen for a shown work: a header with course text, counts and a
 * praise button, a strip of up to six liker avatars, and comment rows. The constructor maps each
 * row type to its own layout, and convert dispatches on that type and swallows any exception from
 * binding. The header binding stores its praise icon and count views in fields. The like-row
 * binding later disables those views when the logged-in account is among the likers, so that
 * effect needs the header to be bound first. Taps on the praise views go to the PraiseListener
 * given to the constructor.
 */
package com.britetro.littlebud.adapter;

import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetro.littlebud.R;
import com.britetro.littlebud.bean.ardetail.ARDetailBean;
import com.britetro.littlebud.bean.ardetail.CommentBean;
import com.britetro.littlebud.lib.account.SAccountUtil;
import com.britetro.littlebud.lib.utilcode.ToastUtils;
import com.britetro.littlebud.lib.utils.GlideStaticUtils;
import com.britetro.littlebud.lib.utils.JColors;
import com.britetro.littlebud.lib.utils.JListKit;
import com.britetro.littlebud.mvp.model.bean.WorkShowBean;
import com.britetro.littlebud.mvp.model.response.ShowStarBean;
import com.britetro.littlebud.utils.LaunchActivityHelper;

import java.util.List;

public class ARDetailMultiAdapter extends BaseMultiItemQuickAdapter<ARDetailBean, BaseViewHolder>{

    /**
     * Receives every tap on the header's praise icon or count; when it is null, those taps do
     * nothing.
     */
    private PraiseListener praiseListener;

    /**
     * Set by convertWorkShow and read by convertLike; while these are still null, the self-praise
     * styling is skipped.
     */
    private ImageView ivPraise = null;
    private TextView tvPraise = null;

    public ARDetailMultiAdapter(List<ARDetailBean> data,PraiseListener listener) {
        super(data);
        addItemType(ARDetailBean.TYPE_WORK_SHOW, R.layout.item_ardetail_work_show);
        addItemType(ARDetailBean.TYPE_LIKE, R.layout.item_ardetail_likelist);
        addItemType(ARDetailBean.TYPE_COMMENT, R.layout.item_ardetail_comment);
        addItemType(ARDetailBean.TYPE_COMMENT_TITLE, R.layout.item_ardetail_comment_title);
        this.praiseListener = listener;
    }

    @Override
    public void setNewData(@Nullable List<ARDetailBean> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, @NonNull ARDetailBean item) {
        try {
            // No case handles TYPE_COMMENT_TITLE, so that row keeps its layout as inflated. A null
            // bean or view throws inside this try, and the row is left partly bound.
            switch (item.getType()) {
                case ARDetailBean.TYPE_WORK_SHOW:
                    convertWorkShow(helper, item.getWorkShowBean());
                    break;
                case ARDetailBean.TYPE_LIKE:
                    convertLike(helper,item.getLikeList());
                    break;
                case ARDetailBean.TYPE_COMMENT:
                    convertComment(helper,item.getCommentBean());
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void convertComment(BaseViewHolder helper, CommentBean commentBean) {
        GlideStaticUtils.displayCircleImage(commentBean.getAvatarUrl(),
                R.mipmap.ic_mascot_avatar,
                (ImageView)helper.getView(R.id.id_iv_comment_avatar));
        helper.setText(R.id.id_tv_comment_nickname,commentBean.getNickname());
        helper.setText(R.id.id_tv_comment_time,commentBean.getDateTime());
        helper.setText(R.id.id_tv_comment_content,commentBean.getContent());
    }

    private void convertLike(BaseViewHolder helper,List<ShowStarBean> starBeanList){
        // There are six fixed avatar slots; all are hidden first so a recycled row does not keep
        // avatars from an earlier binding.
        List<View> outViewList = JListKit.newArrayList();
        outViewList.add(helper.getView(R.id.id_like_avatar_out_1));
        outViewList.add(helper.getView(R.id.id_like_avatar_out_2));
        outViewList.add(helper.getView(R.id.id_like_avatar_out_3));
        outViewList.add(helper.getView(R.id.id_like_avatar_out_4));
        outViewList.add(helper.getView(R.id.id_like_avatar_out_5));
        outViewList.add(helper.getView(R.id.id_like_avatar_out_6));
        for(View view:outViewList){
            view.setVisibility(View.INVISIBLE);
        }
        if(!JListKit.isEmpty(starBeanList)){
            List<ImageView> likeIv = JListKit.newArrayList();
            likeIv.add(helper.getView(R.id.id_iv_like_avatar_1));
            likeIv.add(helper.getView(R.id.id_iv_like_avatar_2));
            likeIv.add(helper.getView(R.id.id_iv_like_avatar_3));
            likeIv.add(helper.getView(R.id.id_iv_like_avatar_4));
            likeIv.add(helper.getView(R.id.id_iv_like_avatar_5));
            likeIv.add(helper.getView(R.id.id_iv_like_avatar_6));
            boolean hadSelfPraise = false;
            int count = 0;
            for (ShowStarBean starBean:
                    starBeanList) {
                // A match needs a login and both nickname and avatar to be equal. Once a liker
                // matches, the !hadSelfPraise guard stops further checks, so the flag stays true
                // for the rest of the list.
                if(!hadSelfPraise && SAccountUtil.hasLogin()){
                    if(SAccountUtil.getNickname().equals(starBean.getNickname())
                            && SAccountUtil.getAvatar().equals(starBean.getAvatar())){
                        hadSelfPraise = true;
                    }else{
                        hadSelfPraise = false;
                    }
                }
                // Only the first six likers get a slot, but count keeps running: with 8 likers,
                // six avatars are shown while the text below uses the full list size of 8.
                if(count < 6) {
                    outViewList.get(count).setVisibility(View.VISIBLE);
                    GlideStaticUtils.displayCircleImage(starBean.getAvatar(),
                            R.mipmap.ic_mascot_avatar,
                            likeIv.get(count));
                }
                count++;
            }
            // Disables and recolours both praise views so the account cannot praise again; this
            // relies on the fields set by an earlier header binding.
            if(hadSelfPraise && ivPraise != null && tvPraise!=null){
                ivPraise.setEnabled(false);
                tvPraise.setEnabled(false);
                tvPraise.setTextColor(JColors.colorPrimary);
                ivPraise.setImageTintList(ColorStateList.valueOf(0xFFFF8C01));
            }
            helper.setText(R.id.id_tv_like_count,String.format("共%s个赞",starBeanList.size()));
        }else{
            helper.setText(R.id.id_tv_like_count,"还没有人点赞哦");
        }

        // The tap reads the list captured at bind time and passes it as a JSON string to the
        // likers screen, or shows a toast instead when the list is empty or null.
        helper.getView(R.id.id_container_ar_like).setOnClickListener(v -> {
            if(JListKit.isEmpty(starBeanList)){
                ToastUtils.showLong("还没有人点赞哦");
                return;
            }
            LaunchActivityHelper.openStarsList(mContext,JSON.toJSONString(starBeanList));
        });
    }

    private void convertWorkShow(BaseViewHolder helper, WorkShowBean workShowBean) {
        helper.setText(R.id.id_tv_course_name,workShowBean.getCourseName());
        helper.setText(R.id.id_tv_course_desc,workShowBean.getCourseDesc());
        TextView tvDesc = helper.getView(R.id.id_tv_course_desc);
        // Each tap switches the description between one line and ten lines.
        tvDesc.setOnClickListener(v -> {
            if (tvDesc.getMaxLines() == 1) {
                tvDesc.setMaxLines(10);
            } else {
                tvDesc.setMaxLines(1);
            }
        });
        helper.setText(R.id.id_tv_publish_time,workShowBean.getPublishTime());
        helper.setText(R.id.id_tv_view_count, String.valueOf(workShowBean.getViewCount()));
        helper.setText(R.id.id_tv_like_count, String.valueOf(workShowBean.getPraiseCount()));
        helper.setText(R.id.id_tv_comment_count, String.valueOf(workShowBean.getCommentCount()));
        // One listener is shared by the icon and the count text, so both trigger the same praise
        // callback.
        View.OnClickListener listener = v -> {
            if(praiseListener != null){
                praiseListener.onPraise();
            }
        };
        // Kept in fields for convertLike; binding another header row overwrites them.
        ivPraise = helper.getView(R.id.id_iv_works_praise);
        ivPraise.setOnClickListener(listener);
        tvPraise = helper.getView(R.id.id_tv_like_count);
        tvPraise.setOnClickListener(listener);
    }

    /**
     * Implemented by the host to act on a praise tap; the adapter itself changes no counts.
     */
    public interface PraiseListener{
        void onPraise();
    }
}

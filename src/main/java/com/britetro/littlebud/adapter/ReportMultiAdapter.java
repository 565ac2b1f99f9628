/*
 * Renders a learning report as a list of sections: daily stats, advice, listening, speaking, AR
 * show, ranked works and a bottom bar. Each ReportBean type maps to its own layout and binder, and
 * list sections build a nested grid adapter on every bind. The bottom bar either closes the host
 * activity or starts a WeChat image share. In a share, openShareDialog fetches the picture through
 * getSharePic when none is held, getSharePic calls back into openShareDialog once it is decoded,
 * and doShare sends it and recycles it. Several paths cast mContext, so it must be a
 * ReportActivity_.
 */
package com.britetro.littlebud.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetro.littlebud.R;
import com.britetro.littlebud.bean.ChildShowDTO;
import com.britetro.littlebud.bean.report.ARShowBean;
import com.britetro.littlebud.bean.report.ReportBean;
import com.britetro.littlebud.lib.adapter.CommonRecyclerAdapter;
import com.britetro.littlebud.lib.adapter.HttpCallbackAdapter;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;
import com.britetro.littlebud.lib.task.LoadVideoFirstFrameTask;
import com.britetro.littlebud.lib.utils.BitmapUtils;
import com.britetro.littlebud.lib.utils.GlideStaticUtils;
import com.britetro.littlebud.mvp.model.bean.WorkShowBean;
import com.britetro.littlebud.mvp.model.bean.report.SpeakListenBean;
import com.britetro.littlebud.mvp.model.bean.report.StudyInfoBean;
import com.britetro.littlebud.mvp.model.request.GetSharePicRequest;
import com.britetro.littlebud.ui.ReportActivity_;
import com.britetro.littlebud.utils.LaunchActivityHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.TbsVideo;
import com.fentavel.camera.ARPlayerActivity_;
import com.fentavel.lib.base.GridMarginDecoration;
import com.fentavel.lib.media.AudioPlayView;
import com.fentavel.lib.wechat.WeChatUtil;
import com.fentavel.lib.widget.BottomShareDialog;

import java.util.List;

public class ReportMultiAdapter extends BaseMultiItemQuickAdapter<ReportBean,BaseViewHolder> {

    /**
     * Fetched from the server on a share that finds it missing or recycled, and kept until doShare
     * or release recycles it.
     */
    private Bitmap mShareBitmap = null;
    /**
     * Edge length in pixels of the square thumbnail sent along with a shared picture.
     */
    private static final int THUMB_SIZE=150;
    /**
     * WeChat API handle, created on the first openShareDialog and reused after that.
     */
    private IWXAPI api;

    /**
     * The speaking player that started most recently. It is shared by every nested speaking grid,
     * so starting one clip stops the one that was playing before it.
     */
    private AudioPlayView mLastAudioPlayView = null;

    public ReportMultiAdapter(List<ReportBean> data) {
        super(data);
        addItemType(ReportBean.TYPE_DAILY, R.layout.item_report_daily);
        addItemType(ReportBean.TYPE_ADVISE,R.layout.item_report_advise);
        addItemType(ReportBean.TYPE_LISTENING,R.layout.item_report_listening);
        addItemType(ReportBean.TYPE_SPEAKING,R.layout.item_report_speaking);
        addItemType(ReportBean.TYPE_AR_SHOW,R.layout.item_report_arshow);
        addItemType(ReportBean.TYPE_RANK,R.layout.item_report_rank);
        addItemType(ReportBean.TYPE_BOTTOM,R.layout.item_report_bottom);
    }

    @Override
    public void setNewData(@Nullable List<ReportBean> data) {
        super.setNewData(data);
        // Forgets the last player, so a player from the replaced list is no longer stopped when
        // audio in the new list starts.
        mLastAudioPlayView = null;
    }

    /**
     * Recycles the held share picture and nulls the field, so a later share fetches a fresh one. A
     * second call does nothing because the field is already null.
     */
    public void release(){
        if(mShareBitmap != null){
            if(!mShareBitmap.isRecycled()){
                mShareBitmap.recycle();
            }
            mShareBitmap = null;
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, @NonNull ReportBean item) {
        // Types outside the seven registered ones bind nothing.
        switch(item.getType()){
            case ReportBean.TYPE_DAILY:
                convertDaily(helper,item.getDailyInfoBean());
                break;
            case ReportBean.TYPE_ADVISE:
                convertAdvise(helper,item.getAdvise());
                break;
            case ReportBean.TYPE_LISTENING:
                convertListening(helper,item.getWordsList());
                break;
            case ReportBean.TYPE_SPEAKING:
                convertSpeaking(helper,item.getWordsList());
                break;
            case ReportBean.TYPE_AR_SHOW:
                convertARShow(helper,item.getArShowBean());
                break;
            case ReportBean.TYPE_RANK:
                convertWorks(helper,item.getWorkList());
                break;
            case ReportBean.TYPE_BOTTOM:
                convertBottom(helper);
                break;
        }
    }

    private void convertBottom(BaseViewHolder helper){
        // Closing relies on mContext being a ReportActivity_. Sharing goes through
        // openShareDialog, which may first fetch the picture.
        helper.getView(R.id.id_btn_report_close).setOnClickListener((view)->{
            ((ReportActivity_)mContext).killMyself();
        });
        helper.getView(R.id.id_btn_report_share).setOnClickListener((view)->{
            openShareDialog();
        });
    }

    private void getSharePic(){
        final ReportActivity_ reportActivity_ = (ReportActivity_)mContext;
        // Asks for the learning-report share picture belonging to the report the activity is
        // showing.
        GetSharePicRequest getSharePicRequest = new GetSharePicRequest(reportActivity_,GetSharePicRequest.TYPE_LEARNING_REPORT,reportActivity_.getReportId());
        getSharePicRequest.setHttpCallback(new HttpCallbackAdapter<GetSharePicRequest,String>(){
            @Override
            public void onStart() {
                reportActivity_.showLoading("正在生成分享图片...");
            }

            @Override
            public void onResult(GetSharePicRequest getSharePicRequest, String base64Pic) {
                // The server sends the picture as a base64 string. A null decode result means it
                // could not be read, and the field stays null, so the next share tries again.
                mShareBitmap = BitmapUtils.decodeBase64Pic(base64Pic);
                if(mShareBitmap == null){
                    reportActivity_.showMessage("图片编码格式错误。");
                }else{
                    // The field now holds a live bitmap, so this call skips the fetch branch and
                    // shows the dialog.
                    openShareDialog();
                }
            }

            @Override
            public void onFail(GetSharePicRequest getSharePicRequest, int code, String msg) {
                reportActivity_.showMessage("生成分享图片失败。");
            }

            @Override
            public void onFinish() {
                reportActivity_.hideLoading();
            }
        });
        getSharePicRequest.request();
    }

    //分享
    private void openShareDialog() {
        if(api == null){
            // The false argument turns off signature checking. The handle is created once per
            // adapter.
            api= WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
        }
        // Without the WeChat app nothing can be shared, so a message is shown and no picture is
        // fetched.
        if (!api.isWXAppInstalled())
        {
            ((BaseNormalActivityAdv)mContext).showMessage("请先安装微信");
            return;
        }
        // The first share has no image yet, and a shared one is recycled. getSharePic re-enters
        // this method once the image arrives.
        if(mShareBitmap == null || mShareBitmap.isRecycled()){
            getSharePic();
            return;
        }
        BottomShareDialog bottomShareDialog = new BottomShareDialog((Activity)mContext){
            @Override
            public void onShareClick(int type) {
                // The WeChat button shares to a chat session and the moments button to the
                // timeline. Other types are ignored.
                switch(type){
                    case BottomShareDialog.SHARE_TYPE_WX:
                        doShare(SendMessageToWX.Req.WXSceneSession);
                        break;
                    case BottomShareDialog.SHARE_TYPE_PYQ:
                        doShare(SendMessageToWX.Req.WXSceneTimeline);
                        break;
                }
            }
        };
        bottomShareDialog.show();
    }

    private void doShare(int shareType){
        // Covers a picture that was recycled, for example by release, after the dialog opened.
        if(mShareBitmap == null || mShareBitmap.isRecycled()){
            return;
        }
        WXImageObject imgObj = new WXImageObject(mShareBitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The thumbnail is scaled with filtering from the full picture, so it has to be created
        // before the recycle on the next line.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(mShareBitmap, THUMB_SIZE, THUMB_SIZE, true);
        mShareBitmap.recycle();
        msg.thumbData = WeChatUtil.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Gives each request a distinct transaction id made from a fixed prefix and the current
        // time.
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = shareType;
        api.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // For example, type img at 12345 ms gives img12345, and a null type gives just the
        // milliseconds.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void convertARShow(BaseViewHolder helper,ARShowBean arShowBean){
        final ImageView imageView = helper.getView(R.id.id_iv_ar_thumb);
        final String filePath = arShowBean.getFilePath();
        // Without a file path the cover is reset and the play listener cleared, so a recycled
        // holder keeps nothing from its previous item.
        if(!TextUtils.isEmpty(filePath)){
            // A server thumbnail wins. Only without one is the video's first frame used, either
            // from cache or decoded in the background.
            String thumb = arShowBean.getThumb();
            if (TextUtils.isEmpty(thumb)) {
                //加载封面
                String firstFrame = LoadVideoFirstFrameTask.getCacheFirstFrame(filePath);
                if(TextUtils.isEmpty(firstFrame)) {
                    LoadVideoFirstFrameTask task = new LoadVideoFirstFrameTask(bitmap -> {
                        // The decoded frame is shown when it arrives. A null bitmap leaves the
                        // current image in place.
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                    task.execute(filePath);
                }else{
                    // The cached frame is shown with a gray colour as its placeholder.
                    GlideStaticUtils.displayImage(firstFrame, R.color.mGray, imageView);
                }
            } else {
                GlideStaticUtils.displayImage(thumb, R.drawable.empty_photo, imageView);
            }
            // Plays in the TBS player when it is usable, otherwise in ARPlayerActivity_ with the
            // path under KEY_STRING.
            helper.getView(R.id.id_btn_ar_play).setOnClickListener((view)->{
                if (TbsVideo.canUseTbsPlayer(mContext)) {
                    LaunchActivityHelper.openVideoWithTbs(mContext, filePath, "我的AR秀");
                } else {
                    Intent intent = new Intent(mContext, ARPlayerActivity_.class);
                    intent.putExtra("KEY_STRING", filePath);
                    mContext.startActivity(intent);
                }
            });
        }else{
            imageView.setImageDrawable(null);
            helper.getView(R.id.id_btn_ar_play).setOnClickListener(null);
        }
    }

    private void convertWorks(BaseViewHolder helper,List<ChildShowDTO> childShowDTOList){
        RecyclerView recyclerView = helper.getView(R.id.id_rv_report_rank);
        recyclerView.setFocusableInTouchMode(false);

        // Medal icons indexed by adapter position. Positions 0, 1 and 2 get the first three
        // medals, and positions 3 to 12 get 0, which clears the image. The array covers 13
        // positions.
        final int[] ranks = {R.mipmap.ic_rank_1,R.mipmap.ic_rank_2,R.mipmap.ic_rank_3,0,0,0,0,0,0,0,0,0,0};
        CommonRecyclerAdapter<ChildShowDTO> worksAdapter = new CommonRecyclerAdapter<ChildShowDTO>(R.layout.item_works_with_rank,childShowDTOList) {
            @Override
            protected void convert(BaseViewHolder helper, ChildShowDTO item) {
                // WorkShowBean wraps the DTO for display and is also what the detail screen
                // receives on click.
                WorkShowBean workShowBean = new WorkShowBean(item);
                helper.setText(R.id.id_tv_child_name,workShowBean.getName());
                helper.setText(R.id.id_tv_child_age,workShowBean.getAgeStr());
                helper.setText(R.id.id_tv_people_count,String.valueOf(workShowBean.getViewCount()));
                helper.setText(R.id.id_tv_praise_count,String.valueOf(workShowBean.getPraiseCount()));
                ImageView imageView = helper.getView(R.id.id_iv_works_pic);
                GlideStaticUtils.displayImage(workShowBean.getThumb(),R.drawable.empty_photo,imageView);

                // The position in the nested adapter picks the medal, so the list order is taken
                // as the ranking order.
                int position = helper.getAdapterPosition();
                helper.setImageResource(R.id.id_iv_rank_medal,ranks[position]);

                View view = helper.getView(R.id.id_container_show_rank);
                view.setOnClickListener((v)->{
                    LaunchActivityHelper.openShowDetail(mContext,workShowBean);
                });
            }
        };

        // Each bind sets a new adapter and a new three-column layout manager, replacing any left
        // by an earlier item on this holder.
        recyclerView.setAdapter(worksAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,3);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    private void convertSpeaking(BaseViewHolder helper, List<SpeakListenBean> speakListenBeanList){
        RecyclerView recyclerView = helper.getView(R.id.id_rv_report_listening);
        recyclerView.setFocusableInTouchMode(false);

        CommonRecyclerAdapter<SpeakListenBean> adapter = new CommonRecyclerAdapter<SpeakListenBean>(R.layout.item_report_speaking_child, speakListenBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, SpeakListenBean item) {
                final AudioPlayView audioPlayView = helper.getView(R.id.id_apv_baby_voice);
                audioPlayView.setAudioUrl(item.getAddress());
                // Reacts only to FLAG_START_PLAY. It stops the previously started player if that
                // is another view, then records this one as the latest.
                audioPlayView.setOnCommonListener((info) -> {
                    if("FLAG_START_PLAY".equals(info)){
                        if(mLastAudioPlayView != null && mLastAudioPlayView != audioPlayView){
                            mLastAudioPlayView.stopAudio();
                        }
                        mLastAudioPlayView = audioPlayView;
                    }
                });
                helper.setText(R.id.id_tv_report_word,item.getKnowledge());
                // The score text comes from transScore rather than a raw number.
                helper.setText(R.id.id_tv_report_score,item.transScore());
            }
        };
        recyclerView.setAdapter(adapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Decorations accumulate, so the margin is added only once per RecyclerView, even when the
        // holder is bound again.
        if(recyclerView.getItemDecorationCount() == 0){
            recyclerView.addItemDecoration(new GridMarginDecoration(42));
        }
    }

    private void convertListening(BaseViewHolder helper,List<SpeakListenBean> speakListenBeanList){
        // The listening layout uses the same RecyclerView id as the speaking one, but its cells
        // have no audio player.
        RecyclerView recyclerView = helper.getView(R.id.id_rv_report_listening);
        recyclerView.setFocusableInTouchMode(false);

        CommonRecyclerAdapter<SpeakListenBean> adapter = new CommonRecyclerAdapter<SpeakListenBean>(R.layout.item_report_listening_child, speakListenBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, SpeakListenBean item) {
                helper.setText(R.id.id_tv_report_word,item.getKnowledge());
                helper.setText(R.id.id_tv_report_score,item.transScore());
            }
        };
        recyclerView.setAdapter(adapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,2);
        recyclerView.setLayoutManager(gridLayoutManager);
        if(recyclerView.getItemDecorationCount() == 0){
            recyclerView.addItemDecoration(new GridMarginDecoration(42));
        }
    }

    private void convertAdvise(BaseViewHolder helper,String advise){
        helper.setText(R.id.id_tv_advise_content,advise);
    }

    private void convertDaily(BaseViewHolder helper,StudyInfoBean.InfoBean infoBean){
        helper.setText(R.id.id_tv_daily_title,String.format("第%s天，今日学习",infoBean.getLearning_days()));

        helper.setText(R.id.id_tv_rank,String.format("第%s名",infoBean.getRanking()));
        helper.setText(R.id.id_tv_score,String.valueOf(infoBean.getGrade()));

        helper.setText(R.id.id_tv_daily_count_1,String.format("%s分钟",infoBean.getLearning_time()));
        helper.setText(R.id.id_tv_daily_count_2,String.valueOf(infoBean.getWord_count()));
        helper.setText(R.id.id_tv_daily_count_3,String.valueOf(infoBean.getSentence_count()));
        helper.setText(R.id.id_tv_daily_count_4,String.valueOf(infoBean.getSpeak_time()));

        // beats is a fraction that is scaled to a percent and truncated, so 0.876 shows as 87. The
        // percent sign is passed as a separate argument.
        helper.setText(R.id.id_tv_battle_count,String.format("成功击败了全国%s%s的同龄小伙伴",(int)(infoBean.getBeats()*100),"%"));
        // Progress is scaled without truncation, so 0.5f prints 50.0 before the percent sign. The
        // unscaled value then sets the guideline, which takes a fraction of its parent.
        helper.setText(R.id.id_tv_daily_progress,String.format("%s%s",infoBean.getProgress()*100,"%"));

        Guideline guideline = helper.getView(R.id.id_gl_daily_progress);
        guideline.setGuidelinePercent(infoBean.getProgress());
    }
}

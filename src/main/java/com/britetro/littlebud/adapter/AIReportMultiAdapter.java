/*
 * Binds the sections of an AI study report in a RecyclerView. convert sends each ReportBean by
 * type to a binder that fills a daily summary card, speaking-record video tiles, an AR show replay
 * player, or the close and share buttons. The AR show player and its record list live in adapter
 * fields, so the player's state callback walks recordList by mVideoIndex and reports each record
 * about to play to the RecordListener, then null once playback runs. Sharing creates the WeChat
 * API on first use, fetches a base64 share image from the server when none is held, and then opens
 * a share dialog. Single record tiles take half a row when the attached layout manager is a grid.
 */
package com.britetro.littlebud.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetro.littlebud.R;
import com.britetro.littlebud.bean.AIRecordInfo;
import com.britetro.littlebud.bean.ChildShowDTO;
import com.britetro.littlebud.bean.report.ARShowBean;
import com.britetro.littlebud.bean.report.ReportBean;
import com.britetro.littlebud.lib.account.SAccountUtil;
import com.britetro.littlebud.lib.adapter.CommonRecyclerAdapter;
import com.britetro.littlebud.lib.adapter.HttpCallbackAdapter;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;
import com.britetro.littlebud.lib.task.LoadVideoFirstFrameTask;
import com.britetro.littlebud.lib.utils.BitmapUtils;
import com.britetro.littlebud.lib.utils.GlideStaticUtils;
import com.britetro.littlebud.lib.utils.JLogUtil;
import com.britetro.littlebud.lib.utils.MyTextUtils;
import com.britetro.littlebud.mvp.model.bean.WorkShowBean;
import com.britetro.littlebud.mvp.model.bean.report.StudyInfoBean;
import com.britetro.littlebud.mvp.model.request.GetSharePicRequest;
import com.britetro.littlebud.ui.AIReportActivity_;
import com.britetro.littlebud.utils.LaunchActivityHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.fentavel.lib.arshow.MyJzvdAI;
import com.fentavel.lib.wechat.WeChatUtil;
import com.fentavel.lib.widget.BottomShareDialog;

import java.util.List;

public class AIReportMultiAdapter extends BaseMultiItemQuickAdapter<ReportBean, BaseViewHolder> {

    /**
     * Passed to WXAPIFactory.createWXAPI the first time openShareDialog runs.
     */
    private static final String WECHAT_APPID = "YOUR_WECHAT_APP_ID";

    /**
     * Share image decoded from the server response. While it is null, a share request fetches it
     * first; doShare recycles and clears it after one share, and release frees it.
     */
    private Bitmap mShareBitmap = null;
    /**
     * Created on the first share attempt and reused after that.
     */
    private IWXAPI api;
    // 微信分享缩略图大小
    private static final int THUMB_SIZE = 150;
    //录音AI报告视频
    private List<AIRecordInfo> recordList;
    /**
     * Player and overlay button of the AR show item bound most recently; startReplay and
     * playNextVideo always act on these fields, not on a particular holder.
     */
    private MyJzvdAI mJzvdAI;
    private ImageView ivPlayReplay;
    /**
     * Index into recordList of the current replay video. It wraps back to 0 after the last one.
     */
    private int mVideoIndex = 0;
    /**
     * Receives the record about to play, or null once a video is playing or has finished.
     */
    private RecordListener mRecordListener;
    /**
     * Smallest adapter position seen so far for a single record tile. It is shared by top-level
     * tiles and by the tiles in nested grids built by convertRecord, since both go through
     * convertRecordSingle.
     */
    private int minPosition = -1;

    public AIReportMultiAdapter(List<ReportBean> data, RecordListener recordListener) {
        super(data);
        // Each item type gets its own layout. TYPE_AI_RECORD_T, TYPE_AI_RECORD_B and TYPE_RANK
        // have no case in convert, so their layouts are inflated and shown without any data bound.
        addItemType(ReportBean.TYPE_AI_DAILY, R.layout.item_ai_report_daily);
        addItemType(ReportBean.TYPE_AI_RECORD_T, R.layout.item_ai_report_speaking_top);
        addItemType(ReportBean.TYPE_AI_RECORD, R.layout.item_ai_report_speaking);
        addItemType(ReportBean.TYPE_AI_RECORD_C, R.layout.item_ai_report_speaking_child_single);
        addItemType(ReportBean.TYPE_AI_RECORD_B, R.layout.item_ai_report_speaking_bottom);
        addItemType(ReportBean.TYPE_AR_SHOW, R.layout.item_ai_report_arshow);
        addItemType(ReportBean.TYPE_BOTTOM, R.layout.item_report_bottom);
        addItemType(ReportBean.TYPE_RANK, R.layout.item_report_empty);
        mRecordListener = recordListener;
    }

    @Override
    public void setNewData(@Nullable List<ReportBean> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, @NonNull ReportBean item) {
        switch (item.getType()) {
            case ReportBean.TYPE_AI_RECORD_C:
                convertRecordSingle(helper, item.getAiRecordInfo());
                break;
            case ReportBean.TYPE_AI_RECORD:
                convertRecord(helper, item.getRecordList());
                break;
            case ReportBean.TYPE_AI_DAILY:
                convertDaily(helper, item.getDailyInfoBean());
                break;
            case ReportBean.TYPE_AR_SHOW:
                convertARShow(helper, item.getArShowBean());
                break;
            case ReportBean.TYPE_BOTTOM:
                convertBottom(helper);
                break;
            default:
                break;
        }
    }

    /**
     * 报告底部功能按钮
     */
    private void convertBottom(BaseViewHolder helper) {
        // Both casts need the adapter's context to be AIReportActivity_, the same as in
        // getSharePic.
        helper.getView(R.id.id_btn_report_close).setOnClickListener(view -> ((AIReportActivity_)mContext).killMyself());
        helper.getView(R.id.id_btn_report_share).setOnClickListener(view -> openShareDialog());
    }

    private void getSharePic(){
        final AIReportActivity_ reportActivity_ = (AIReportActivity_) mContext;
        // Asks for the live-report share picture for the activity's report ID. A loading indicator
        // covers the request from onStart to onFinish, whether it succeeds or fails.
        new GetSharePicRequest(reportActivity_,
                GetSharePicRequest.TYPE_LIVE_REPORT, reportActivity_.getReportId()).setHttpCallback(new HttpCallbackAdapter<GetSharePicRequest, String>(){
            @Override
            public void onStart() {
                reportActivity_.showLoading("正在生成分享图片...");
            }

            @Override
            public void onResult(GetSharePicRequest request, String result) {
                // The result is a base64 image string. decodeBase64Pic returns null when it cannot
                // decode it.
                mShareBitmap = BitmapUtils.decodeBase64Pic(result);
                if (mShareBitmap == null) {
                    reportActivity_.showMessage("图片编码格式错误。");
                } else {
                    // Goes back into openShareDialog, which now finds mShareBitmap set and shows
                    // the dialog rather than fetching again.
                    openShareDialog();
                }
            }

            @Override
            public void onFail(GetSharePicRequest request, int errCode, String errMsg) {
                reportActivity_.showMessage("生成分享图片失败。");
            }

            @Override
            public void onFinish() {
                reportActivity_.hideLoading();
            }
        }).request();
    }

    /**
     * Tries three cases in order. First it checks that WeChat is installed. Next, with no image
     * held, it fetches one, which calls back here on success. Otherwise it shows the share dialog.
     */
    private void openShareDialog() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(mContext, WECHAT_APPID, false);
        }
        if (!api.isWXAppInstalled()) {
            ((BaseNormalActivityAdv) mContext).showMessage("请先安装微信");
        } else if (mShareBitmap == null) {
            getSharePic();
        } else {
            new BottomShareDialog((Activity) mContext) {
                @Override
                public void onShareClick(int type) {
                    switch (type) {
                        case BottomShareDialog.SHARE_TYPE_WX:
                            // A chat session is the target for the friend option, and the timeline
                            // is the target for the moments option.
                            doShare(SendMessageToWX.Req.WXSceneSession);
                            break;
                        case BottomShareDialog.SHARE_TYPE_PYQ:
                            doShare(SendMessageToWX.Req.WXSceneTimeline);
                            break;
                        default:
                            break;
                    }
                }
            }.show();
        }
    }

    /**
     *
     * @param where  朋友，朋友圈
     */
    private void doShare(int where){
        // The full image goes into the message, and a 150 by 150 scaled copy becomes its
        // thumbnail.
        WXImageObject imageObject = new WXImageObject(mShareBitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        Bitmap thumbBmp = Bitmap.createScaledBitmap(mShareBitmap, THUMB_SIZE, THUMB_SIZE, true);
        // The full bitmap is recycled and the field cleared after one send, so the next share
        // fetches a new image from the server.
        mShareBitmap.recycle();
        mShareBitmap = null;

        msg.thumbData = WeChatUtil.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is the type followed by the current milliseconds, e.g. "img123456".
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = where;

        api.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // A null type gives just the millisecond string.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    /**
     * AR秀视频回放
     */
    private void convertARShow(BaseViewHolder helper, ARShowBean bean) {
        // Kept in fields so that startReplay and playNextVideo can reach this player after
        // binding.
        mJzvdAI = helper.getView(R.id.id_jzvd_ai_live_replay);
        ivPlayReplay = helper.getView(R.id.id_btn_ar_play);

        helper.setText(R.id.id_tv_speech_times, String.valueOf(bean.getSpeak_times()));

        String videoUrl = bean.getFilePath();
        // setUp runs even when the URL is empty. The thumbnail and the overlay button are wired
        // only for a non-empty URL.
        mJzvdAI.setUp(videoUrl, "");
        if (!TextUtils.isEmpty(videoUrl)) {
            // A cached first frame is loaded with Glide. Otherwise the frame is extracted in the
            // background and set on arrival if it is not null.
            String thumb = LoadVideoFirstFrameTask.getCacheFirstFrame(videoUrl);
            if (TextUtils.isEmpty(thumb)) {
                new LoadVideoFirstFrameTask(thumb1 -> {
                    if (thumb1!=null){
                        // Writes to whichever player is in mJzvdAI when the task finishes.
                        mJzvdAI.thumbImageView.setImageBitmap(thumb1);
                    }
                }).execute(videoUrl);
            } else {
                GlideStaticUtils.displayImage(thumb, R.color.mGray, mJzvdAI.thumbImageView);
            }
            // The overlay button just forwards its click to the player's own start button.
            helper.getView(R.id.id_btn_ar_play).setOnClickListener(view -> mJzvdAI.startButton.performClick());
        }

        // The record list is taken only on the first bind of this item, and the auto-replay
        // listener is installed on every bind. Later rebinds refresh the player fields but keep the
        // list and the playback index.
        if (recordList == null) {
            recordList = bean.getRecordList();
        }
        // Installed on every bind, replacing the previous state listener on this player.
        startReplay();
    }

    /**
     * AI小鹿口语录音报告视频自动播放
     */
    private void startReplay() {
        //视频自动播放
        mJzvdAI.setOnCompleteListener(state -> {
            switch (state) {
                case MyJzvdAI.STATE_START:
                    //准备播放视频
                    JLogUtil.d(TAG, "开始播放视频");
                    // The listener hears about the record at mVideoIndex only while the index is
                    // inside the list.
                    if (mVideoIndex < recordList.size()) {
                        if (mRecordListener != null) {
                            mRecordListener.onNext(recordList.get(mVideoIndex));
                        }
                    }
                    break;
                case MyJzvdAI.STATE_COMPLETE:
                    //视频播放完成
                    JLogUtil.d(TAG, "视频播放完成");
                    playNextVideo();
                    break;
                case MyJzvdAI.STATE_PLAYING:
                    // While playing, the overlay and the thumbnail are hidden and the listener is
                    // cleared. A pause brings the overlay and thumbnail back.
                    if (ivPlayReplay != null)
                        ivPlayReplay.setVisibility(View.GONE);
                    mJzvdAI.thumbImageView.setVisibility(View.GONE);
                    if (mRecordListener != null)
                        mRecordListener.onNext(null);
                    break;
                case MyJzvdAI.STATE_PAUSE:
                    if (ivPlayReplay != null)
                        ivPlayReplay.setVisibility(View.VISIBLE);
                    mJzvdAI.thumbImageView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Moves the replay on by one record. Example with 3 records: after index 1 completes, index 2
     * is set up and started by clicking start. After index 2 completes, the index becomes 3 and
     * wraps to 0, and the first video is set up with its thumbnail shown but is not started.
     */
    private void playNextVideo() {
        if (mRecordListener != null) {
            mRecordListener.onNext(null);
        }
        mVideoIndex++;
        if (mVideoIndex >= recordList.size()) {
            JLogUtil.d(TAG, "没有更多视频了");
            mVideoIndex = 0;
            if (!recordList.isEmpty()) {
                mJzvdAI.setUp(recordList.get(mVideoIndex).getVideoUrl(), "");
            }
            mJzvdAI.thumbImageView.setVisibility(View.VISIBLE);
        } else {
            JLogUtil.d(TAG, "播放下一个视频 mVideoIndex = " + mVideoIndex);
            mJzvdAI.setUp(recordList.get(mVideoIndex).getVideoUrl(), "");
            mJzvdAI.startButton.performClick();
        }
    }

    /**
     * 同龄优秀作品
     */
    private void convertWorks(BaseViewHolder helper, List<ChildShowDTO> list) {
        RecyclerView rvRank = helper.getView(R.id.id_rv_report_rank);
        // Indexed by the inner adapter position: positions 0 to 2 get the three rank icons, and
        // positions 3 to 12 get 0.
        int[] medals = {R.mipmap.ic_rank_1, R.mipmap.ic_rank_2, R.mipmap.ic_rank_3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        rvRank.setAdapter(new CommonRecyclerAdapter<ChildShowDTO>(R.layout.item_works_with_rank, list) {
            @Override
            protected void convert(BaseViewHolder helper, ChildShowDTO item) {
                // The DTO is wrapped for display, and the same wrapper is passed to the detail
                // screen when its container is clicked.
                WorkShowBean showBean = new WorkShowBean(item);
                helper.setText(R.id.id_tv_child_name, showBean.getName());
                helper.setText(R.id.id_tv_child_age, showBean.getAgeStr());
                helper.setText(R.id.id_tv_people_count, String.valueOf(showBean.getViewCount()));
                helper.setText(R.id.id_tv_praise_count, String.valueOf(showBean.getPraiseCount()));
                GlideStaticUtils.displayImage(showBean.getThumb(),R.drawable.empty_photo, (ImageView) helper.getView(R.id.id_iv_works_pic));
                helper.setImageResource(R.id.id_iv_rank_medal, medals[helper.getAdapterPosition()]);
                helper.getView(R.id.id_container_show_rank).setOnClickListener(v ->
                        LaunchActivityHelper.openShowDetail(mContext, showBean)
                );
            }
        });
        rvRank.setLayoutManager(new GridLayoutManager(mContext, 3));
    }

    /**
     * 单个口语视频AI小鹿Report
     */
    private void convertRecordSingle(BaseViewHolder helper, AIRecordInfo info) {
        // Tiles alternate by how far they sit from minPosition. With minPosition 4, positions 4, 5
        // and 6 give offsets 0, 1 and 2, so they show left, right, left. minPosition only ever
        // decreases, so binding a lower position later shifts the parity for every bind after
        // that.
        int position = helper.getAdapterPosition();
        if (minPosition == -1 || position < minPosition) {
            minPosition = position;
        }
        if ((position - minPosition) % 2 == 0) {
            helper.setVisible(R.id.id_block_left, true);
            // setGone with false removes the block from the layout, and setVisible with true shows
            // it, so exactly one block shows.
            helper.setGone(R.id.id_block_right, false);
        } else {
            helper.setGone(R.id.id_block_left, false);
            helper.setVisible(R.id.id_block_right, true);
        }
        helper.setText(R.id.id_tv_report_word, info.getContent());
        helper.setText(R.id.id_tv_report_score, info.transScore());
        String videoUrl = info.getVideoUrl();
        if (!TextUtils.isEmpty(videoUrl)) {
            MyJzvdAI jzvAI = (MyJzvdAI) helper.getView(R.id.id_jzvd_ai_live);
            jzvAI.setUp(videoUrl, "");
            // The tag lets a late decode see that the holder was rebound to another video.
            jzvAI.thumbImageView.setTag(R.id.id_jzvd_ai_live, videoUrl);
            String thumb = LoadVideoFirstFrameTask.getCacheFirstFrame(videoUrl);
            if (TextUtils.isEmpty(thumb)) {
                // The gray placeholder stops a recycled view from showing the previous video's
                // frame while the new one is extracted.
                jzvAI.thumbImageView.setImageResource(R.color.mGray);
                new LoadVideoFirstFrameTask(thumb1 -> {
                    if (thumb1!=null && videoUrl.equals(jzvAI.thumbImageView.getTag(R.id.id_jzvd_ai_live))){
                        jzvAI.thumbImageView.setImageBitmap(thumb1);
                    }
                }).execute(videoUrl);
            } else {
                GlideStaticUtils.displayImage(thumb, R.color.mGray, jzvAI.thumbImageView);
            }
            // The listener receives this item's record when playback is about to start, and null
            // once it plays, pauses or completes.
            jzvAI.setOnCompleteListener(state -> {
                switch (state) {
                    case MyJzvdAI.STATE_START:
                        //即将开始播放
                        JLogUtil.d(TAG, "开始播放");
                        if (mRecordListener != null) {
                            mRecordListener.onNext(info);
                        }
                        break;
                    case MyJzvdAI.STATE_PLAYING:
                        // setGone with false hides the play button while the video plays, and the
                        // pause and complete cases show it again with true.
                        helper.setGone(R.id.id_btn_ar_play, false);
                        if (mRecordListener != null) {
                            mRecordListener.onNext(null);
                        }
                        break;
                    // Pause and completion are handled alike: the play button comes back and the
                    // listener is cleared.
                    case MyJzvdAI.STATE_PAUSE:
                    case MyJzvdAI.STATE_COMPLETE:
                        //视频播放完成
                        JLogUtil.d(TAG, "播放结束");
                        helper.setGone(R.id.id_btn_ar_play, true);
                        if (mRecordListener != null) {
                            mRecordListener.onNext(null);
                        }
                        break;
                    default:
                        break;
                }
            });
            helper.getView(R.id.id_btn_ar_play).setOnClickListener(view -> {
                // A player left playing is set back to STATE_START before the click, so the start
                // button acts as it would before playback.
                if (jzvAI.state == MyJzvdAI.STATE_PLAYING) {
                    jzvAI.state = MyJzvdAI.STATE_START;
                }
                jzvAI.startButton.performClick();
            });
        }
    }

    /**
     * AI小鹿口语录音报告视频
     */
    private void convertRecord(BaseViewHolder helper, List<AIRecordInfo> list) {
        // Builds a nested two-column grid. Its tiles are bound by convertRecordSingle, so they
        // report to the same listener, and their positions come from the nested adapter.
        RecyclerView rvSpeaking = helper.getView(R.id.id_rv_report_listening);
        rvSpeaking.setAdapter(new CommonRecyclerAdapter<AIRecordInfo>(R.layout.item_ai_report_speaking_child, list) {
            @Override
            protected void convert(BaseViewHolder helper, AIRecordInfo item) {
                convertRecordSingle(helper, item);
            }
        });
        rvSpeaking.setLayoutManager(new GridLayoutManager(mContext, 2));
    }

    /**
     * AI小鹿每日学习报告
     */
    private void convertDaily(BaseViewHolder helper, StudyInfoBean.InfoBean infoBean) {
        // Rank and study time are inserted into fixed Chinese templates.
        helper.setText(R.id.id_tv_rank, String.format("第%s名", infoBean.getRanking()));
        helper.setText(R.id.id_tv_ai_report_time, String.format("%s分钟", infoBean.getLearn_hours()));
        helper.setText(R.id.id_tv_score, String.valueOf(infoBean.getGrade()));

        // beats is a fraction, multiplied by 100 and truncated by the int cast, so 0.856 becomes
        // "85%". That substring is then highlighted inside the sentence in the given ARGB color.
        String count = String.format("%s%s", (int) (infoBean.getBeats() * 100.0F), "%");
        String text = String.format("成功击败了全国%s的同龄小伙伴", count);
        TextView tvBattle = helper.getView(R.id.id_tv_battle_count);
        tvBattle.setText(MyTextUtils.highlight(text, count, 0xFFFF9F00));

        // Avatar and nickname come from the signed-in account, not from infoBean.
        GlideStaticUtils.displayCircleImage(SAccountUtil.getAvatar(), R.mipmap.ic_mascot_avatar, (ImageView) helper.getView(R.id.id_iv_ai_live_avatar));
        helper.setText(R.id.id_tv_ai_report_username, SAccountUtil.getNickname());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only takes effect if a GridLayoutManager is already set when the adapter is attached.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int span = gridManager.getSpanCount();
                    // Single record tiles take half the span and every other item takes a full
                    // row. Integer division makes span 3 give 1, and span 2 give 1.
                    return getItemViewType(position) == ReportBean.TYPE_AI_RECORD_C ? span / 2 : span;
                }
            });
        }
    }

    /**
     * Frees the share image if one is still held. It is for the host to call when the report
     * screen is done.
     */
    public void release() {
        if (mShareBitmap != null) {
            if (!mShareBitmap.isRecycled()) {
                mShareBitmap.recycle();
            }
            mShareBitmap = null;
        }
    }

    /**
     * Implemented by the host and given in the constructor. onNext receives the record about to
     * play, or null when playback moves on or ends.
     */
    public interface RecordListener {
        void onNext(AIRecordInfo info);
    }
}

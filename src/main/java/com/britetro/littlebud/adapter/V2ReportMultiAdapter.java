/*
 * Renders a learning report as a RecyclerView list with eight section types: daily stats, advice,
 * listening and speaking words, an AR show, other children's works, counselor feedback with a
 * correction video, and a bottom bar. convert picks the binder from each row's type, and the word
 * and works sections bind a nested adapter into their own inner RecyclerView. Report-wide values,
 * such as star counts, avatar, standard pronunciation and the correction video, come from the
 * V2GenericReportResponse given at construction. All audio views in the outer and nested lists
 * report to one shared field, so starting a clip stops the one that played before. Sharing runs
 * bottom button → openShareDialog → getSharePic when no bitmap is held → openShareDialog again →
 * doShare, and the host context must be a V2ReportActivity_ for this path to work.
 */
package com.britetro.littlebud.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.britetro.littlebud.lib.utilcode.ToastUtils;
import com.britetro.littlebud.lib.utilcode.Utils;
import com.britetro.littlebud.lib.utils.BitmapUtils;
import com.britetro.littlebud.lib.utils.GlideStaticUtils;
import com.britetro.littlebud.lib.utils.JColors;
import com.britetro.littlebud.lib.utils.MyTextUtils;
import com.britetro.littlebud.mvp.model.bean.WorkShowBean;
import com.britetro.littlebud.mvp.model.bean.report.CounselorBean;
import com.britetro.littlebud.mvp.model.bean.report.SpeakListenBean;
import com.britetro.littlebud.mvp.model.bean.report.StudyInfoBean;
import com.britetro.littlebud.mvp.model.bean.report.V2GenericReportResponse;
import com.britetro.littlebud.mvp.model.request.GetSharePicRequest;
import com.britetro.littlebud.ui.v2.V2ReportActivity_;
import com.britetro.littlebud.utils.LaunchActivityHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.TbsVideo;
import com.fentavel.autolayout.utils.ScreenUtils;
import com.fentavel.camera.ARPlayerActivity_;
import com.fentavel.lib.base.GridMarginDecoration;
import com.fentavel.lib.media.AudioPlayView;
import com.fentavel.lib.wechat.WeChatUtil;
import com.fentavel.lib.widget.BottomShareDialog;

import java.util.List;

public class V2ReportMultiAdapter extends BaseMultiItemQuickAdapter<ReportBean, BaseViewHolder> {



    /**
     * Registers one layout per section type; these eight types are the ones convert handles.
     * genericReport is read without null checks by the speaking, counselor, daily and
     * correction-video binders, so it must be non-null before those rows bind.
     */
    public V2ReportMultiAdapter(List<ReportBean> data, V2GenericReportResponse genericReport) {
        super(data);

        addItemType(ReportBean.TYPE_DAILY, R.layout.item_report_daily_v2);
        addItemType(ReportBean.TYPE_ADVISE, R.layout.item_report_advise);
        addItemType(ReportBean.TYPE_LISTENING, R.layout.item_report_listening_v2);
        addItemType(ReportBean.TYPE_SPEAKING, R.layout.item_report_speaking_v2);
        addItemType(ReportBean.TYPE_AR_SHOW, R.layout.item_report_arshow_v2);
        addItemType(ReportBean.TYPE_RANK, R.layout.item_report_rank_v2);
        addItemType(ReportBean.TYPE_BOTTOM, R.layout.item_report_bottom_v2);
        addItemType(ReportBean.TYPE_COUNSELOR, R.layout.item_report_counselor);
        mGenericReport = genericReport;
    }

    @Override
    public void setNewData(@Nullable List<ReportBean> data) {
        super.setNewData(data);
        // Drops the reference to the last playing audio view so a view from the replaced list is
        // not held or stopped later; it does not stop that view itself.
        mLastAudioPlayView = null;
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder helper, @NonNull ReportBean item) {
        // A counselor row also carries the correction video, so it runs two binders; any type not
        // listed binds nothing.
        switch (item.getType()) {
            case ReportBean.TYPE_DAILY:
                convertDaily(helper, item.getDailyInfoBean());
                break;
            case ReportBean.TYPE_ADVISE:
                convertAdvise(helper, item.getAdvise());
                break;
            case ReportBean.TYPE_LISTENING:
                convertListening(helper, item.getWordsList());
                break;
            case ReportBean.TYPE_SPEAKING:
                convertSpeaking(helper, item.getWordsList());
                break;
            case ReportBean.TYPE_AR_SHOW:
                convertARShow(helper, item.getArShowBean());
                break;
            case ReportBean.TYPE_RANK:
                convertWorks(helper, item.getWorkList());
                break;
            case ReportBean.TYPE_COUNSELOR:
                convertCounselor(helper, item.getCounselor());
                convertCorrectVideo(helper);
                break;
            case ReportBean.TYPE_BOTTOM:
                convertBottom(helper);
                break;
            default:
                break;
        }
    }

    /**
     * The audio view that last reported a start. The counselor, baby-voice and standard-voice
     * listeners all read and write it, across outer and nested adapters, so at most one of them
     * keeps playing after another starts.
     */
    private AudioPlayView mLastAudioPlayView = null;

    private void convertCounselor(BaseViewHolder helper, CounselorBean counselor) {

        // Every field is reset in both branches because the holder may be reused from a row of the
        // other state. setGone with false hides the audio view, and with true shows it; image
        // resource 0 clears the avatar.
        if (counselor == null) {
            helper.setImageResource(R.id.id_iv_teacher_avatar, 0);
            helper.setText(R.id.id_tv_teacher_name, "");
            helper.setGone(R.id.id_apv_counselor_audio, false);
            helper.setText(R.id.id_tv_counselor_comment, "");
            helper.setText(R.id.id_tv_counselor_tips, "还没有收到点评哦~\n再等等吧。");
        } else {
            helper.setText(R.id.id_tv_counselor_tips, "");
            //头像
            GlideStaticUtils.displayCircleImage(counselor.getAvatar(), R.mipmap.ic_mascot_avatar, (ImageView) helper.getView(R.id.id_iv_teacher_avatar));
            //名字
            helper.setText(R.id.id_tv_teacher_name, counselor.getName());
            //音效
            helper.setGone(R.id.id_apv_counselor_audio, true);
            final AudioPlayView view = helper.getView(R.id.id_apv_counselor_audio);
            view.setAudioUrl(counselor.getAudio());
            // Only the start action matters: a different view that was playing is stopped, then
            // this view is recorded. Restarting the same view stops nothing.
            view.setOnCommonListener(action -> {
                if ("FLAG_START_PLAY".equals(action)) {
                    if (mLastAudioPlayView != null && mLastAudioPlayView != view) {
                        mLastAudioPlayView.stopAudio();
                    }
                    mLastAudioPlayView = view;
                }
            });
            helper.setText(R.id.id_tv_counselor_comment, counselor.getRemark());
        }
    }

    private void convertCorrectVideo(BaseViewHolder helper) {
        // getCorrect_video must be non-null here, since contains would throw on null.
        String filePath = mGenericReport.getCorrect_video();
        // Only the "%2F" escape is undone, e.g. "dir%2Fclip.mp4" becomes "dir/clip.mp4"; other
        // escapes stay as they are. replaceAll takes a regex, but this pattern has no special
        // characters.
        if (filePath.contains("%2F")) {
            //把%2F转换回/
            filePath = filePath.replaceAll("%2F", "/");
        }
        // A final copy so the click lambda below can capture the decoded path.
        final String path = filePath;

        // A cached first-frame path is shown through Glide. Without one, a background task
        // extracts the frame, and a null result leaves the image as it was.
        String thumb = LoadVideoFirstFrameTask.getCacheFirstFrame(path);
        if (TextUtils.isEmpty(thumb)) {
            LoadVideoFirstFrameTask task = new LoadVideoFirstFrameTask(firstFrame -> {
                if (firstFrame != null) {
                    helper.setImageBitmap(R.id.id_iv_correct_thumb, firstFrame);
                }
            });
            task.execute(filePath);
        } else {
            GlideStaticUtils.displayImage(thumb, R.color.mGray, (ImageView) helper.getView(R.id.id_iv_correct_thumb));
        }

        // Uses the TBS player when it is available, otherwise ARPlayerActivity_ with the path
        // under "KEY_STRING"; this is the same fallback the AR show and works rows use.
        helper.getView(R.id.id_btn_correct_play).setOnClickListener(view -> {
            if (TbsVideo.canUseTbsPlayer(mContext)) {
                LaunchActivityHelper.openVideoWithTbs(mContext, path, "纠音视频");
            } else {
                Intent intent = new Intent(mContext, ARPlayerActivity_.class);
                intent.putExtra("KEY_STRING", path);
                mContext.startActivity(intent);
            }
        });
    }

    private void convertBottom(BaseViewHolder helper) {
        // Casts the context to V2ReportActivity_, so this row works only inside that activity.
        helper.getView(R.id.id_btn_report_close).setOnClickListener(view -> {
            ((V2ReportActivity_)mContext).killMyself();
        });

        helper.getView(R.id.id_btn_report_share).setOnClickListener(view -> {
            openShareDialog();
        });
    }

    /**
     * Report-wide data shared by several section binders; set once in the constructor.
     */
    private V2GenericReportResponse mGenericReport;

    /**
     * Asks the server for a learning-report share picture for the activity's report id, returned
     * as base64. The loading text from onStart is hidden in onFinish, and a successful decode
     * calls openShareDialog again.
     */
    private void getSharePic() {
        final V2ReportActivity_ activity = (V2ReportActivity_) mContext;

        GetSharePicRequest request = new GetSharePicRequest(activity, GetSharePicRequest.TYPE_LEARNING_REPORT, activity.getReportId());
        request.setHttpCallback(new HttpCallbackAdapter<GetSharePicRequest, String>() {

            @Override
            public void onStart() {
                activity.showLoading("正在生成分享图片...");
            }

            @Override
            public void onResult(GetSharePicRequest request, String base64) {
                // Once the bitmap is stored, the second openShareDialog call takes the dialog
                // branch instead of fetching again. A null decode only shows a message and keeps
                // the field null.
                mShareBitmap = BitmapUtils.decodeBase64Pic(base64);
                if (mShareBitmap == null) {
                    activity.showMessage("图片编码格式错误。");
                } else {
                    openShareDialog();
                }
            }

            @Override
            public void onFail(GetSharePicRequest request, int code, String msg) {
                activity.showMessage("生成分享图片失败。");
            }

            @Override
            public void onFinish() {
                activity.hideLoading();
            }
        }).request();
    }

    /**
     * The bitmap is fetched when missing and kept until it is shared or release() runs; a tap
     * without it fetches one, otherwise it goes straight to the dialog.
     */
    private void openShareDialog() {
        // The API handle is created lazily on first use and reused by doShare.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
        }
        // Returns before any fetch, so no picture is requested when WeChat is not installed.
        if (!api.isWXAppInstalled()) {
            ((BaseNormalActivityAdv) mContext).showMessage("请先安装微信");
            return;
        }
        if (mShareBitmap == null) {
            getSharePic();
        } else {
            final Activity activity = ((Activity) mContext);
            // The dialog maps its two share types to a chat session or the timeline; any other
            // type does nothing.
            new BottomShareDialog(activity) {

                @Override
                public void onShareClick(int type) {
                    switch (type) {
                        case BottomShareDialog.SHARE_TYPE_WX://分享到个人
                            doShare(SendMessageToWX.Req.WXSceneSession);
                            break;

                        case BottomShareDialog.SHARE_TYPE_PYQ://朋友圈
                            doShare(SendMessageToWX.Req.WXSceneTimeline);
                            break;
                    }
                }
            }.show();
        }

    }

    /**
     * Set on the first openShareDialog call. doShare runs only from the dialog opened after that,
     * so it is non-null there.
     */
    private IWXAPI api;

    /**
     * Does nothing unless a live bitmap is held. The image object and the scaled thumbnail are
     * both built before the full bitmap is recycled and cleared, so the next share tap fetches a
     * new picture.
     */
    private void doShare(int wxScene) {
        if (mShareBitmap != null && !mShareBitmap.isRecycled()) {
            WXImageObject imgObj = new WXImageObject(mShareBitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;

            // The thumbnail is forced square whatever the aspect ratio: a 750x1334 picture becomes
            // 150x150.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(mShareBitmap, THUMB_SIZE, THUMB_SIZE, true);
            mShareBitmap.recycle();
            mShareBitmap = null;

            msg.thumbData = WeChatUtil.bmpToByteArray(thumbBmp, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction id is "img" followed by the current milliseconds; a null type gives
            // the bare milliseconds.
            req.transaction = buildTransaction("img");
            req.message = msg;
            req.scene = wxScene;

            api.sendReq(req);
        }
    }

    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Side length in pixels of the square share thumbnail.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * Share picture held from a successful fetch until doShare or release recycles it and sets it
     * back to null.
     */
    private Bitmap mShareBitmap = null;

    /**
     * arShowBean must be non-null. The thumbnail comes first from the bean's own thumb, then from
     * a cached first frame of the video, and last from an async frame extraction.
     */
    private void convertARShow(BaseViewHolder helper, ARShowBean arShowBean) {
        //封面
        ImageView ivFirst = helper.getView(R.id.id_iv_ar_thumb);
        // With an empty path the thumbnail is cleared and the play button unbound, so a recycled
        // holder keeps nothing from its previous item.
        String path = arShowBean.getFilePath();
        if (!TextUtils.isEmpty(path)) {
            String thumb = arShowBean.getThumb();
            if (TextUtils.isEmpty(thumb)) {
                thumb = LoadVideoFirstFrameTask.getCacheFirstFrame(path);
                if (TextUtils.isEmpty(thumb)) {
                    LoadVideoFirstFrameTask task = new LoadVideoFirstFrameTask(firstFrame -> {
                        if (firstFrame != null) {
                            ivFirst.setImageBitmap(firstFrame);
                        }
                    });
                    task.execute(path);
                } else {
                    GlideStaticUtils.displayImage(thumb, R.color.mGray, ivFirst);
                }
            } else {
                GlideStaticUtils.displayImage(thumb, R.drawable.empty_photo, ivFirst);
            }

            helper.getView(R.id.id_btn_ar_play).setOnClickListener(v -> {
                // Any path containing ".mp4" plays as a video; any other path opens as a web page
                // with the same title.
                if (path.contains(".mp4")) {
                    if (TbsVideo.canUseTbsPlayer(mContext)) {
                        LaunchActivityHelper.openVideoWithTbs(mContext, path, "我的AI秀");
                    } else {
                        Intent intent = new Intent(mContext, ARPlayerActivity_.class);
                        intent.putExtra("KEY_STRING", path);
                        mContext.startActivity(intent);
                    }
                } else {
                    LaunchActivityHelper.openWebsite(mContext, false, "我的AI秀", path);
                }
            });
        } else {
            ivFirst.setImageDrawable(null);
            helper.getView(R.id.id_btn_ar_play).setOnClickListener(null);
        }
    }

    /**
     * A new nested adapter and layout manager are set on every bind, so a reused holder shows the
     * new list. The list scrolls horizontally.
     */
    private void convertWorks(BaseViewHolder helper, List<ChildShowDTO> dto) {
        RecyclerView recyclerView = helper.getView(R.id.id_rv_report_rank);
        recyclerView.setFocusableInTouchMode(false);

        float screenScale = ScreenUtils.getScreenScale(Utils.getApp());
        // A screen scale of 2.0 or more picks the wide item layout; 1.5, for example, gets the
        // normal one.
        @LayoutRes int layoutId = (screenScale >= 2.0F) ? R.layout.item_report_shows_v2_wide : R.layout.item_report_shows_v2;
        CommonRecyclerAdapter<ChildShowDTO> adapter = new CommonRecyclerAdapter<ChildShowDTO>(layoutId, dto) {

            @Override
            protected void convert(BaseViewHolder helper, ChildShowDTO item) {
                //封装为展示数据
                WorkShowBean wsb = new WorkShowBean(item);
                helper.setText(R.id.id_tv_child_name, wsb.getName());
                helper.setText(R.id.id_tv_child_age, wsb.getAgeStr());
                helper.setText(R.id.id_tv_people_count, String.valueOf(wsb.getViewCount()));//围观人数
                helper.setText(R.id.id_tv_praise_count, String.valueOf(wsb.getPraiseCount()));//赞
                GlideStaticUtils.displayImage(wsb.getThumb(), R.drawable.empty_photo, (ImageView) helper.getView(R.id.id_iv_works_pic));
                // The medal image is cleared for every item.
                helper.setImageResource(R.id.id_iv_rank_medal, 0);

                // An empty address shows a message through the activity when it is a
                // BaseNormalActivityAdv, and a toast otherwise. A non-empty one follows the same
                // ".mp4"-or-web split as the AR show.
                helper.getView(R.id.id_container_show_rank).setOnClickListener(v -> {
                    String path = wsb.getShow_address();
                    if (TextUtils.isEmpty(path)) {
                        if (mContext instanceof BaseNormalActivityAdv) {
                            ((BaseNormalActivityAdv) mContext).showMessage("地址为空，无法播放");
                        } else {
                            ToastUtils.showLong("地址为空，无法播放");
                        }
                    } else {
                        if (path.contains(".mp4")) {
                            if (TbsVideo.canUseTbsPlayer(mContext)) {
                                LaunchActivityHelper.openVideoWithTbs(mContext, path, "他的AI秀");
                            } else {
                                Intent intent = new Intent(mContext, ARPlayerActivity_.class);
                                intent.putExtra("KEY_STRING", path);
                                mContext.startActivity(intent);
                            }
                        } else {
                            LaunchActivityHelper.openWebsite(mContext, false, "他的AI秀", path);
                        }
                    }
                });
            }

        };
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Fills the first count of five star views and greys the rest: 3 gives stars 1–3 filled and
     * 4–5 grey; 0 or less gives all grey, 5 or more all filled. It serves both the speaking row
     * and each nested child, so both layouts must contain all five star ids.
     */
    private void showStars(int count, BaseViewHolder helper) {
        ImageView[] stars = new ImageView[5];
        stars[0] = helper.getView(R.id.id_star_1);
        stars[1] = helper.getView(R.id.id_star_2);
        stars[2] = helper.getView(R.id.id_star_3);
        stars[3] = helper.getView(R.id.id_star_4);
        stars[4] = helper.getView(R.id.id_star_5);

        @DrawableRes int star;
        for (int i = 0; i < 5; i++) {
            if (i < count) {
                star = R.mipmap.ic_star_fill;
            } else {
                star = R.mipmap.ic_star_gray;
            }

            stars[i].setImageResource(star);
        }
    }

    /**
     * The row's overall stars come from the report-wide speaking star count, and each word cell
     * shows its own stars.
     */
    private void convertSpeaking(BaseViewHolder helper, List<SpeakListenBean> words) {
        //总评
        int score = mGenericReport.getSpeaking_star_count();
        showStars(score, helper);

        //走读
        RecyclerView recyclerView = helper.getView(R.id.id_rv_report_listening);
        recyclerView.setFocusableInTouchMode(false);

        CommonRecyclerAdapter<SpeakListenBean> adapter = new CommonRecyclerAdapter<SpeakListenBean>(R.layout.item_report_speaking_child_v2, words) {

            @Override
            protected void convert(BaseViewHolder helper, SpeakListenBean item) {
                //上方评分
                showStars(item.getStar_count(), helper);
                //宝贝语音
                final AudioPlayView bAPV = helper.getView(R.id.id_apv_baby_voice);
                bAPV.setAudioUrl(item.getAddress());
                // This listener and the standard-voice one share mLastAudioPlayView with the outer
                // adapter, so starting any clip stops the counselor's or another cell's audio.
                bAPV.setOnCommonListener(action -> {
                    if ("FLAG_START_PLAY".equals(action)) {
                        if (mLastAudioPlayView != null && mLastAudioPlayView != bAPV) {
                            mLastAudioPlayView.stopAudio();
                        }
                        mLastAudioPlayView = bAPV;
                    }
                });
                //标准语音
                final AudioPlayView sAPV = helper.getView(R.id.id_apv_standard_voice);
                // Every cell's standard voice plays the same report-wide pronunciation URL.
                sAPV.setAudioUrl(mGenericReport.getStandard_pronunciation());
                sAPV.setOnCommonListener(action -> {
                    if ("FLAG_START_PLAY".equals(action)) {
                        if (mLastAudioPlayView != null && mLastAudioPlayView != sAPV) {
                            mLastAudioPlayView.stopAudio();
                        }
                        mLastAudioPlayView = sAPV;
                    }
                });
                //单词
                helper.setText(R.id.id_tv_report_word, item.getKnowledge());
            }
        };

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        // The inner RecyclerView survives rebinds while the adapter and layout manager are
        // replaced. The decoration is added only when none exists, otherwise each bind would stack
        // another 42 margin.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridMarginDecoration(42));
        }
    }

    /**
     * Same two-column grid as speaking, but each cell shows only the word and its score text from
     * transScore.
     */
    private void convertListening(BaseViewHolder helper, List<SpeakListenBean> words) {
        RecyclerView recyclerView = helper.getView(R.id.id_rv_report_listening);
        recyclerView.setFocusableInTouchMode(false);

        CommonRecyclerAdapter<SpeakListenBean> adapter = new CommonRecyclerAdapter<SpeakListenBean>(R.layout.item_report_listening_child_v2, words) {
            @Override
            protected void convert(BaseViewHolder helper, SpeakListenBean item) {
                helper.setText(R.id.id_tv_report_word, item.getKnowledge());
                helper.setText(R.id.id_tv_report_score, item.transScore());
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridMarginDecoration(42));
        }
    }

    private void convertAdvise(BaseViewHolder helper, String advise) {
        helper.setText(R.id.id_tv_advise_content, advise);
    }


    /**
     * 今日学习
     */
    private void convertDaily(BaseViewHolder helper, StudyInfoBean.InfoBean info) {
        //标题
        CharSequence title = MyTextUtils.highlight(String.format("第%s天，今日学习", info.getLearning_days()), String.valueOf(info.getLearning_days()), JColors.colorPrimary);
        // The title built above colours the day number, e.g. day 12 gives "第12天，今日学习" with "12"
        // highlighted.
        TextView tvTitle = helper.getView(R.id.id_tv_daily_title);
        tvTitle.setText(title);
        //排名
        helper.setText(R.id.id_tv_rank, String.format("第%s名", info.getRanking()));
        //评分
        helper.setText(R.id.id_tv_score, String.valueOf(info.getGrade()));
        //学习时长
        helper.setText(R.id.id_tv_daily_count_1_1, String.valueOf(info.getLearning_time()));
        //听说读写
        helper.setText(R.id.id_tv_daily_count_2_1, String.valueOf(info.getListening_times()));
        helper.setText(R.id.id_tv_daily_count_3_1, String.valueOf(info.getReading_times()));
        helper.setText(R.id.id_tv_daily_count_4_1, String.valueOf(info.getSpeak_times()));
        // beats is a fraction turned into a whole percentage by truncation: 0.876 gives 87.6,
        // shown as "87".
        String s = "成功击败了全国" + (int) (info.getBeats() * 100) + "%" + "的同龄小伙伴";
        helper.setText(R.id.id_tv_battle_count, s);



        //头像
        GlideStaticUtils.displayCircleImage(mGenericReport.getUser_avatar(), R.mipmap.ic_mascot_avatar, (ImageView) helper.getView(R.id.id_iv_mascot_avatar));
        //进度
        helper.setText(R.id.id_tv_daily_progress, String.format("%s%s", (float)((int)(info.getProgress() * 100 * 100)) / 100, "%"));
        // The progress text above keeps two decimals by truncation: 0.12345 × 10000 = 1234.5, cast
        // to 1234, then / 100 = 12.34, shown as "12.34%". Star counts 0–3 set all three images;
        // any other value leaves them unchanged.
        switch (info.getStar_count()) {
            case 0:
                helper.setImageResource(R.id.id_report_star_1, R.mipmap.ic_report_star_normal);
                helper.setImageResource(R.id.id_report_star_2, R.mipmap.ic_report_star_normal);
                helper.setImageResource(R.id.id_report_star_3, R.mipmap.ic_report_star_normal);
                break;
            case 1:
                helper.setImageResource(R.id.id_report_star_1, R.mipmap.ic_report_star_on);
                helper.setImageResource(R.id.id_report_star_2, R.mipmap.ic_report_star_normal);
                helper.setImageResource(R.id.id_report_star_3, R.mipmap.ic_report_star_normal);
                break;
            case 2:
                helper.setImageResource(R.id.id_report_star_1, R.mipmap.ic_report_star_on);
                helper.setImageResource(R.id.id_report_star_2, R.mipmap.ic_report_star_on);
                helper.setImageResource(R.id.id_report_star_3, R.mipmap.ic_report_star_normal);
                break;
            case 3:
                helper.setImageResource(R.id.id_report_star_1, R.mipmap.ic_report_star_on);
                helper.setImageResource(R.id.id_report_star_2, R.mipmap.ic_report_star_on);
                helper.setImageResource(R.id.id_report_star_3, R.mipmap.ic_report_star_on);
                break;
            default:
                break;
        }

        Guideline guideline = helper.getView(R.id.id_gl_daily_progress);
        // The guideline takes the raw progress fraction, so 0.5 places it at half the width. The
        // value must be in 0–1, the same value the text shows times 100.
        guideline.setGuidelinePercent(info.getProgress());
    }

    /**
     * Recycles the held share bitmap if it is still live and clears the field; after this a share
     * tap fetches the picture again.
     */
    public void release() {
        if (mShareBitmap != null) {
            if (!mShareBitmap.isRecycled()) {
                mShareBitmap.recycle();
            }
            mShareBitmap = null;
        }
    }

}

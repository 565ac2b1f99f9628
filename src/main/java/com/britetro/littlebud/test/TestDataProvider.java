/*
 * Builds fake data for test screens: course, inbox, works and speech lists, AR detail rows, and
 * report rows assembled from response objects. Item fields come from the name, picture and website
 * providers plus one shared Random, so counts and numbers change on every call. The report
 * builders turn a response into an ordered list of ReportBean rows, each tagged with a TYPE_
 * constant. The order of the add calls is the order in which rows appear in the list. The paged
 * builders return 10 items for pages up to 3 and 6 items after that.
 */
package com.britetro.littlebud.test;

import com.britetro.littlebud.bean.AIRecordInfo;
import com.britetro.littlebud.bean.ChildShowDTO;
import com.britetro.littlebud.bean.ardetail.ARDetailBean;
import com.britetro.littlebud.bean.ardetail.CommentBean;
import com.britetro.littlebud.bean.report.ARShowBean;
import com.britetro.littlebud.bean.report.ReportBean;
import com.britetro.littlebud.lib.provider.NameProvider;
import com.britetro.littlebud.lib.provider.PicProvider;
import com.britetro.littlebud.lib.provider.WebsiteProvider;
import com.britetro.littlebud.lib.utils.JDateKit;
import com.britetro.littlebud.lib.utils.JListKit;
import com.britetro.littlebud.mvp.model.bean.CourseBean;
import com.britetro.littlebud.mvp.model.bean.InboxMsgBean;
import com.britetro.littlebud.mvp.model.bean.LiveBean;
import com.britetro.littlebud.mvp.model.bean.WorkShowBean;
import com.britetro.littlebud.mvp.model.bean.report.GenericReportResponse;
import com.britetro.littlebud.mvp.model.bean.report.SpeakListenBean;
import com.britetro.littlebud.mvp.model.bean.report.StudyInfoBean;
import com.britetro.littlebud.mvp.model.bean.report.V2GenericReportResponse;
import com.britetro.littlebud.mvp.model.response.AIReportResponse;
import com.britetro.littlebud.mvp.model.response.ShowStarBean;
import com.iflytek.ise.source.SpeechEvaBean;

import java.util.List;
import java.util.Random;
import java.util.UUID;

public class TestDataProvider {

    /**
     * Shared by all builders and not seeded, so results differ between runs.
     */
    private static Random random = new Random();

    /**
     * Six fixed items, three for en_us and then three for zh_cn, covering words, a sentence and a
     * syllable; nothing here is random.
     */
    public static List<SpeechEvaBean> mockSpeechEvaList() {
        List<SpeechEvaBean> list = JListKit.newArrayList();
        list.add(new SpeechEvaBean("en_us", "read_word", "Lion"));
        list.add(new SpeechEvaBean("en_us", "read_word", "Tiger"));
        list.add(new SpeechEvaBean("en_us", "read_sentence", "How are you"));
        list.add(new SpeechEvaBean("zh_cn", "read_syllable", "你"));
        list.add(new SpeechEvaBean("zh_cn", "read_word", "你好"));
        list.add(new SpeechEvaBean("zh_cn", "read_sentence", "今天吃什么啊"));
        return list;
    }

    public static List<InboxMsgBean> mockInboxList(int page) {
        List<InboxMsgBean> list = JListKit.newArrayList();
        // A page above 3 gives 6 items; any other page, including 0 or a negative page, gives 10.
        // For example, page 3 gives 10 and page 4 gives 6.
        int count = page > 3 ? 6 : 10;
        for (int index = 0; index < count; index++) {
            InboxMsgBean bean = new InboxMsgBean();
            // Random UUIDs keep each id distinct within a page and across pages.
            bean.setId(UUID.randomUUID().toString());
            bean.setDate(JDateKit.currDate());
            bean.setAvatar(PicProvider.get());
            bean.setPublisher(NameProvider.get());
            bean.setTitle("Excellent！您的宝贝完成了课程《Zoo Animals》的学习，快点进来看看TA的学习详情吧。还能参与抽奖活动哦，iPhone XS Max等你拿。");
            list.add(bean);
        }
        return list;
    }

    public static List<CourseBean> mockCourseList(int page) {
        List<CourseBean> list = JListKit.newArrayList();
        // Uses the same page rule as mockInboxList, and every course gets the category 兴趣.
        int count = page > 3 ? 6 : 10;
        for (int index = 0; index < count; index++) {
            CourseBean bean = newCourseBean("兴趣");
            list.add(bean);
        }
        return list;
    }

    public static List<WorkShowBean> mockWorksList(int page) {
        List<WorkShowBean> list = JListKit.newArrayList();
        int count = page > 3 ? 6 : 10;
        for (int index = 0; index < count; index++) {
            WorkShowBean bean = newWorksBean();
            list.add(bean);
        }
        return list;
    }

    private static WorkShowBean newWorksBean() {
        WorkShowBean bean = new WorkShowBean();
        // Every works bean has id 0. Age is 0 to 95, the view, praise and comment counts are each
        // 0 to 999, and the other texts are fixed.
        bean.setId(0);
        bean.setThumb(PicProvider.get());
        bean.setTitle("美国英语从头说Level1");
        bean.setAge(random.nextInt(96));
        bean.setName(NameProvider.get());
        bean.setViewCount(random.nextInt(1000));
        bean.setPraiseCount(random.nextInt(1000));
        bean.setCommentCount(random.nextInt(1000));
        bean.setCourseName("What is it ? - 第9课");
        bean.setCourseDesc("Welcome to paui fish ! let’s learn together  will you be a doctor ?");
        bean.setPublishTime("2019-09-30 16:35:48");
        return bean;
    }

    /**
     * Sets only the name; all other fields keep their defaults.
     */
    private static LiveBean newLiveBean() {
        LiveBean bean = new LiveBean();
        bean.setName("小玻(Spot)认知探索课");
        return bean;
    }

    private static CourseBean newCourseBean(String type) {
        CourseBean bean = new CourseBean();
        bean.setId(1);
        bean.setPicUrl(PicProvider.get());
        bean.setDesc("英国国宝级绘本，认知启蒙第一课。");
        bean.setCategoryName(type);
        bean.setName("小玻(Spot)认知探索课");
        bean.setWebsite(WebsiteProvider.getWebsite());
        bean.setLearnUrl("http://www.courses.example/buds");
        // The total is 1 to 10 and myCount is 0 to the total inclusive, so progress never exceeds
        // the total; for example, a total of 3 gives a myCount in 0..3.
        int count = random.nextInt(10) + 1;
        bean.setTotalCount(count);
        bean.setMyCount(random.nextInt(count + 1));
        bean.setStudyCount(random.nextInt(1000000));
        return bean;

    }

    /**
     * Rows come in this order: one daily row; then, when ret has records, an AR show row, a record
     * title, one content row per record and a record footer; a rank row only if shows is
     * non-empty; and always a bottom row. For example, two records and no shows give 1 + 1 + 1 + 2
     * + 1 + 1 = 7 rows.
     */
    public static List<ReportBean> mockAIReportData(AIReportResponse data) {
        List<ReportBean> list = JListKit.newArrayList();
        StudyInfoBean.InfoBean info = new StudyInfoBean.InfoBean();
        info.setBeats(data.getBeats());
        info.setRanking(data.getRank());
        info.setLearn_hours(data.getLearning_hours());
        // The score is narrowed to int, so a fractional score such as 87.9 would become 87.
        info.setGrade((int) data.getScore());
        list.add(new ReportBean(ReportBean.TYPE_AI_DAILY, info));
        List<AIRecordInfo> ret = data.getRet();
        if (!JListKit.isEmpty(ret)) {
            list.add(new ReportBean(ReportBean.TYPE_AR_SHOW, new ARShowBean(data.getSpeak_times(), ret, data.getThumbnail())));
            list.add(new ReportBean(ReportBean.TYPE_AI_RECORD_T));
            for (AIRecordInfo recordInfo : ret) {
                ReportBean reportBean = new ReportBean(ReportBean.TYPE_AI_RECORD_C);
                reportBean.setAiRecordInfo(recordInfo);
                list.add(reportBean);
            }
            list.add(new ReportBean(ReportBean.TYPE_AI_RECORD_B));
        }

        List<ChildShowDTO> shows = data.getShows();
        if (!JListKit.isEmpty(shows)) {
            list.add(new ReportBean(ReportBean.TYPE_RANK, shows, ""));
        }

        list.add(new ReportBean(ReportBean.TYPE_BOTTOM));
        return list;
    }

    /**
     * Unlike the AI builder, this always adds the AR show and rank rows, even when shows is empty
     * or null. getInfo() must not return null, because it is dereferenced at once.
     */
    public static List<ReportBean> mockReportData(GenericReportResponse data) {
        List<ReportBean> list = JListKit.newArrayList();
        List<SpeakListenBean> speakListens = data.getSpeak_listen();
        StudyInfoBean.InfoBean info = data.getInfo().getInfo();
        list.add(new ReportBean(ReportBean.TYPE_DAILY, info));
        list.add(new ReportBean(ReportBean.TYPE_ADVISE, "宝贝很棒，继续加油哦！"));
        if (JListKit.isNotEmpty(speakListens)) {
            List<SpeakListenBean> listenBeans = JListKit.newArrayList();
            List<SpeakListenBean> speakBeans = JListKit.newArrayList();
            // isSpeak is tested first, so an item that is both speak and listen goes only to the
            // speaking row, and an item that is neither is dropped.
            for (SpeakListenBean speakListen : speakListens) {
                if (speakListen.isSpeak()) {
                    speakBeans.add(speakListen);
                    continue;
                }

                if (speakListen.isListen()) {
                    listenBeans.add(speakListen);

                }
            }
            // The listening row comes before the speaking row, and each is added only when its own
            // list is non-empty.
            if (JListKit.isNotEmpty(listenBeans)) {
                list.add(new ReportBean(ReportBean.TYPE_LISTENING, listenBeans));
            }
            if (JListKit.isNotEmpty(speakBeans)) {
                list.add(new ReportBean(ReportBean.TYPE_SPEAKING, speakBeans));
            }
        }

        // The AR show row is built from the info's show address and thumbnail, not from a records
        // list as in the AI builder.
        list.add(new ReportBean(ReportBean.TYPE_AR_SHOW, new ARShowBean(info.getShow_address(), info.getShow_thumbnail())));

        list.add(new ReportBean(ReportBean.TYPE_RANK, data.getShows(), ""));

        list.add(new ReportBean(ReportBean.TYPE_BOTTOM));
        return list;
    }

    /**
     * Matches mockReportData, but without the fixed advice row and with a counselor row placed
     * between the AR show and rank rows.
     */
    public static List<ReportBean> mockV2ReportData(V2GenericReportResponse data) {
        List<ReportBean> list = JListKit.newArrayList();
        List<SpeakListenBean> speakListens = data.getSpeak_listen();
        StudyInfoBean.InfoBean info = data.getInfo().getInfo();
        list.add(new ReportBean(ReportBean.TYPE_DAILY, info));
        if (JListKit.isNotEmpty(speakListens)) {
            List<SpeakListenBean> listenBeans = JListKit.newArrayList();
            List<SpeakListenBean> speakBeans = JListKit.newArrayList();
            for (SpeakListenBean speakListen : speakListens) {
                if (speakListen.isSpeak()) {
                    speakBeans.add(speakListen);
                    continue;
                }
                if (speakListen.isListen()) {
                    listenBeans.add(speakListen);
                }
            }
            if (JListKit.isNotEmpty(listenBeans)) {
                list.add(new ReportBean(ReportBean.TYPE_LISTENING, listenBeans));
            }
            if (JListKit.isNotEmpty(speakBeans)) {
                list.add(new ReportBean(ReportBean.TYPE_SPEAKING, speakBeans));
            }
        }
        list.add(new ReportBean(ReportBean.TYPE_AR_SHOW, new ARShowBean(info.getShow_address(), info.getShow_thumbnail())));
        list.add(new ReportBean(ReportBean.TYPE_COUNSELOR, data.getCounselor()));
        list.add(new ReportBean(ReportBean.TYPE_RANK, data.getShows(), ""));
        list.add(new ReportBean(ReportBean.TYPE_BOTTOM));
        return list;
    }

    /**
     * Three works beans with random counts, built the same way as the works list items.
     */
    private static List<WorkShowBean> mockReportRankList() {
        List<WorkShowBean> list = JListKit.newArrayList();
        for (int index = 0; index < 3; index++) {
            WorkShowBean bean = newWorksBean();
            list.add(bean);
        }
        return list;
    }

    /**
     * Row order is the work itself, its likes, a comment title and then the comments, so the
     * comments start at index 3.
     */
    public static List<ARDetailBean> mockARDetail() {
        List<ARDetailBean> list = JListKit.newArrayList();
        list.add(new ARDetailBean(newWorksBean()));
        list.add(new ARDetailBean(mockLikeList()));
        list.add(new ARDetailBean(ARDetailBean.TYPE_COMMENT_TITLE));
        list.addAll(mockCommentList());
        return list;
    }

    private static List<ARDetailBean> mockCommentList() {
        List<ARDetailBean> list = JListKit.newArrayList();
        // Makes 1 to 20 comments, so this list is never empty.
        int count = random.nextInt(20) + 1;
        for (int index = 0; index < count; index++) {
            CommentBean bean = new CommentBean();
            bean.setNickname(NameProvider.get());
            // About half of the comments get a reply-to name.
            if (random.nextBoolean()) {
                bean.setReply2UserName(NameProvider.get());
            }
            bean.setContent("我是评论内容 - " + random.nextFloat());
            ARDetailBean detailBean = new ARDetailBean(bean);
            list.add(detailBean);
        }
        return list;
    }

    private static List<ShowStarBean> mockLikeList() {
        List<ShowStarBean> list = JListKit.newArrayList();
        // Makes 0 to 39 likes, so unlike the comment list this one can be empty.
        int count = random.nextInt(40);
        for (int index = 0; index < count; index++) {
            ShowStarBean bean = new ShowStarBean(PicProvider.get());
            list.add(bean);
        }
        return list;
    }

}

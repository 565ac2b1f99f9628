/*
 * Holds one report unit with its name, index and chapter list. Each ChaptersBean describes one
 * chapter and can be wrapped in a CourseReportMultiBean chapter row. canOpenReport is the only
 * logic here: it decides from type alone whether a chapter has a report.
 */
package com.britetro.littlebud.bean.v2.report;

import java.util.List;

/**
 * 课程报告列表中的一个单元及其下的章节
 */
public class V2ReportGridBean {

    private String name;
    private int index;
    private List<ChaptersBean> chapters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<ChaptersBean> getChapters() {
        return chapters;
    }

    public void setChapters(List<ChaptersBean> chapters) {
        this.chapters = chapters;
    }

    /**
     * 章节：type 1、2 AR秀，3 AI直播，4 儿歌，5 绘本。grade 为空表示还没学习
     */
    public static class ChaptersBean {

        private String name;
        private int type;
        private int version;
        /**
         * Integer rather than int, so a null grade marks an unlearned chapter separately from a
         * grade of 0.
         */
        private Integer grade;
        /**
         * star_count is an int kept separately from grade and is not derived from it.
         */
        private int star_count;
        private int report_id;
        private String url;

        /**
         * 只有评分的章节（AR秀和AI直播）才有学习报告
         */
        public boolean canOpenReport() {
            // Inclusive range check: types 1, 2 and 3 give true; 4, 5, 0 and any other value give
            // false.
            return type >= 1 && type <= 3;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        /**
         * May return null; unboxing the result into an int throws NullPointerException for an
         * unlearned chapter.
         */
        public Integer getGrade() {
            return grade;
        }

        public void setGrade(Integer grade) {
            this.grade = grade;
        }

        public int getStar_count() {
            return star_count;
        }

        public void setStar_count(int star_count) {
            this.star_count = star_count;
        }

        public int getReport_id() {
            return report_id;
        }

        public void setReport_id(int report_id) {
            this.report_id = report_id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

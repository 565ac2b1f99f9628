/*
 * Wraps a single nested InfoBean that carries a course's study figures as plain fields with
 * matching getters and setters. The outer class adds nothing but the accessors for that one
 * InfoBean, so readers reach every figure through getInfo() followed by an InfoBean getter. They
 * must check getInfo() for null first, because nothing here creates it.
 */
package com.britetro.littlebud.mvp.model.bean.report;

import com.britetro.littlebud.lib.mvp.BaseBean;

public class StudyInfoBean extends BaseBean {

    /**
     * Starts as null. Only setInfo or a deserializer fills it, and nothing here defaults it to an
     * empty InfoBean.
     */
    private InfoBean info;

    /**
     * Declared static so it can be constructed on its own, without an enclosing StudyInfoBean
     * instance; unlike the outer class, it does not extend BaseBean.
     */
    public static class InfoBean {
        /**
         * The three String fields (course_name, show_thumbnail and show_address) stay null until
         * set, while every int and float field starts at 0.
         */
        private String course_name;
        private String show_thumbnail;
        private int learn_hours;
        /**
         * beats and progress are the only float fields; every other count or time here is an int,
         * so only these two can hold a fractional value.
         */
        private float beats;
        private int learning_time;
        private int learning_days;
        private int star_count;
        private String show_address;
        private int grade;
        private int speak_time;
        private int sentence_count;
        private int word_count;
        private float progress;
        private int reading_times;
        private int speak_times;
        private int listening_times;
        private int ranking;

        public int getRanking() {
            return ranking;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public float getProgress() {
            return progress;
        }

        public void setProgress(float progress) {
            this.progress = progress;
        }

        /**
         * Getter and setter names keep the field's underscore, so JavaBean introspection derives
         * the property name word_count from getWord_count, matching the field; renaming either
         * side would split them apart.
         */
        public int getWord_count() {
            return word_count;
        }

        public void setWord_count(int word_count) {
            this.word_count = word_count;
        }

        public int getSentence_count() {
            return sentence_count;
        }

        public void setSentence_count(int sentence_count) {
            this.sentence_count = sentence_count;
        }

        public int getSpeak_time() {
            return speak_time;
        }

        public void setSpeak_time(int speak_time) {
            this.speak_time = speak_time;
        }

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public String getShow_address() {
            return show_address;
        }

        public void setShow_address(String show_address) {
            this.show_address = show_address;
        }

        public int getLearning_days() {
            return learning_days;
        }

        public void setLearning_days(int learning_days) {
            this.learning_days = learning_days;
        }

        public int getLearning_time() {
            return learning_time;
        }

        public void setLearning_time(int learning_time) {
            this.learning_time = learning_time;
        }

        public float getBeats() {
            return beats;
        }

        public void setBeats(float beats) {
            this.beats = beats;
        }

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public String getShow_thumbnail() {
            return show_thumbnail;
        }

        public void setShow_thumbnail(String show_thumbnail) {
            this.show_thumbnail = show_thumbnail;
        }

        public int getLearn_hours() {
            return learn_hours;
        }

        public void setLearn_hours(int learn_hours) {
            this.learn_hours = learn_hours;
        }

        public int getStar_count() {
            return star_count;
        }

        public void setStar_count(int star_count) {
            this.star_count = star_count;
        }

        public int getListening_times() {
            return listening_times;
        }

        public void setListening_times(int listening_times) {
            this.listening_times = listening_times;
        }

        public int getReading_times() {
            return reading_times;
        }

        public void setReading_times(int reading_times) {
            this.reading_times = reading_times;
        }

        public int getSpeak_times() {
            return speak_times;
        }

        public void setSpeak_times(int speak_times) {
            this.speak_times = speak_times;
        }
    }

    /**
     * Returns the same InfoBean reference that setInfo stored, so changes made through it show up
     * in this bean.
     */
    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }
}

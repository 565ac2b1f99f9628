/*
 * Holds a user's profile fields with plain getters and setters, annotated for fastjson. Birthday
 * is a two-element integer list. getAge folds it into a total month count and caches that count in
 * the age field, and getAgeStr then formats the cached count as a Chinese label. The derived
 * values (isBoy, age, the age label and the Chinese gender label) are marked serialize = false, so
 * they are computed on access and left out of serialized JSON.
 */
package com.britetro.littlebud.lib.bean.user;

import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.lib.utils.JListKit;

import java.io.Serializable;
import java.util.List;

public class UserInfoResponse implements Serializable {

    public static final String GENDER_BOY   = "male";
    public static final String GENDER_GIRL  = "female";
    public static final String GENDER_BOY_C = "男生";
    public static final String GENDER_GIRL_C = "女生";

    @JSONField(serialize = false)
    public boolean isBoy(){
        // Calling equals on the constant means a null gender gives false rather than throwing;
        // only the exact lowercase "male" counts.
        return GENDER_BOY.equals(gender);
    }

    //是否有手机
    private String user_has_bind_phone = "";
    /**
     * The field starts as an empty string, so this returns "" rather than null when the JSON never
     * set it.
     */
    public String getUser_has_bind_phone() {
        return user_has_bind_phone;
    }
    public void setUser_has_bind_phone(String user_has_bind_phone) {
        this.user_has_bind_phone = user_has_bind_phone;
    }
    //课程跑完数量
    private int user_course_num;
    public int getUser_course_num() {
        return user_course_num;
    }

    public void setUser_course_num(int user_course_num) {
        this.user_course_num = user_course_num;
    }

    private String ai_avatar;   //小精灵图像
    /**
     * done_chapters : 147
     * learning_hours : 493
     * is_promoter : false
     */
    private String nickname;
    private int done_chapters;
    private int learning_hours;
    private String avatar;
    private List<Integer> birthday;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getDone_chapters() {
        return done_chapters;
    }

    public void setDone_chapters(int done_chapters) {
        this.done_chapters = done_chapters;
    }

    public int getLearning_hours() {
        return learning_hours;
    }

    public void setLearning_hours(int learning_hours) {
        this.learning_hours = learning_hours;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public List<Integer> getBirthday() {
        return birthday;
    }

    public void setBirthday(List<Integer> birthday) {
        this.birthday = birthday;
    }
    /** 月份 */
    @JSONField(serialize = false)
    private int age;
    @JSONField(serialize = false)
    public int getAge() {
        int age = 0;
        // Any list that is not exactly two elements, including null or empty, yields 0; the first
        // element counts in twelves and the second is added as is, so [3, 5] gives 3*12+5 = 41.
        if(JListKit.isNotEmpty(birthday) && birthday.size() == 2){
            // A null element is skipped and counts as 0, so [null, 7] gives 7.
            if(null != birthday.get(0)){
                age += birthday.get(0) * 12;
            }
            if(null != birthday.get(1)){
                age += birthday.get(1);
            }
        }
        // Refreshes the field so getAgeStr, which reads the field rather than the return value,
        // sees the current birthday.
        this.age = age;
        return age;
    }

    @JSONField(serialize = false)
    public String getAgeStr() {
        String ageStr = "";
        // Without this call the label would use whatever setAge or an earlier getAge left in the
        // field.
        getAge();
        // Negative list values can make the total negative; those give an empty label.
        if(age < 0){
            ageStr = "";
        }else if(age <12){
            ageStr = age + "个月";
        }else{
            // 36 months gives "3岁", 41 gives "3岁5个月", and 7 falls to the branch above as "7个月".
            if(age % 12 == 0){
                ageStr = age / 12 + "岁";
            }else{
                ageStr = age / 12 + "岁" + age % 12 + "个月";
            }
        }
        return ageStr;
    }

    /**
     * A value set here survives only until the next getAge or getAgeStr call, which recomputes it
     * from birthday.
     */
    public void setAge(int age) {
        this.age = age;
    }

    //male(男) female(女)
    private String gender;
    private String birth_day;
    private boolean is_promoter;

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirth_day() {
        return birth_day;
    }

    public void setBirth_day(String birth_day) {
        this.birth_day = birth_day;
    }

    public String getAi_avatar() {
        return ai_avatar;
    }

    public void setAi_avatar(String ai_avatar) {
        this.ai_avatar = ai_avatar;
    }

    @JSONField(serialize = false)
    public String getGenderChinese(){
        // Any other value, including null or a differently cased string, falls to the "请设置"
        // prompt.
        if(GENDER_BOY.equals(gender)){
            return GENDER_BOY_C;
        }else if(GENDER_GIRL.equals(gender)){
            return GENDER_GIRL_C;
        }else{
            return "请设置";
        }
    }

    public boolean isIs_promoter() {
        return is_promoter;
    }

    public void setIs_promoter(boolean is_promoter) {
        this.is_promoter = is_promoter;
    }
}

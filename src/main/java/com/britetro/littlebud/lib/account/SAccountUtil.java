/*
 * Keeps the logged-in user's profile as a static in-memory copy backed by shared preferences, and
 * exposes it through static getters. Login saves the profile as JSON, sets the login flag and
 * posts a LoginStateChangedEvent; logout clears the flag, JSON, tokens and HTTP token header, then
 * posts the same event. Each getter loads the profile from preferences on first use and returns a
 * fixed fallback when none can be parsed. Token storage and the HTTP client's token headers are
 * kept in step by syncTokenInfo. Every mutation sets the isUpdated flag, which callers read and
 * reset.
 */
package com.britetro.littlebud.lib.account;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.britetro.littlebud.lib.bean.user.UserInfoResponse;
import com.britetro.littlebud.lib.cache.SharedPreferencesUtil;
import com.britetro.littlebud.lib.event.LoginStateChangedEvent;
import com.britetro.littlebud.lib.net.bean.LocalTokenCache;
import com.britetro.littlebud.lib.okhttp.HttpManager;
import com.britetro.littlebud.lib.okhttp.response.LoginResponse;
import com.britetro.littlebud.lib.utils.JLogUtil;
import com.britetro.littlebud.lib.utils.MD5Util;

import org.greenrobot.eventbus.EventBus;

public class SAccountUtil {

    /**
     * Shared in-memory copy of the profile; null means it has not been loaded yet or no account is
     * stored.
     */
    private static UserInfoResponse userInfoResponse;

    /**
     * Starts true so the first reader sees a pending change. It is set true by every save, avatar
     * update, logout and removal, and cleared only through setUpdated.
     */
    private static boolean isUpdated = true;

    /**
     *  临时存储登录的用户信息
     */
    public static final String KEY_LOGIN_CACHE_INFO = "KEY_LOGIN_CACHE_INFO";

    /**
     * 保存用户登录信息
     *
     * @param response
     */
    public static void saveLoginInfo(UserInfoResponse response) {
        // The memory copy is set before the event is posted, so subscribers reading through the
        // getters see the new profile without a preferences round trip.
        SAccountUtil.userInfoResponse = response;
        String accountJsonStr = JSON.toJSONString(response);
        SharedPreferencesUtil.setParam(AccountKeys.IS_LOGIN, true);
        SharedPreferencesUtil.setParam(AccountKeys.ACCOUNT_INFO, accountJsonStr);
        isUpdated = true;
        EventBus.getDefault().post(new LoginStateChangedEvent());
    }

    /**
     * 判断是否用户已经登录
     *
     * @return
     */
    public static boolean hasLogin() {
        /**
         * 如果账户信息为空。或者token为空
         */
        if (getLoginedAccount() == null || TextUtils.isEmpty(LocalTokenCache.getLocalCacheToken())) {
            // Login requires both a parsable stored profile and a non-empty cached token; a
            // profile without a token counts as logged out.
            return false;
        }
        return true;
    }

    /**
     * 获取登录用户信息
     *
     * @return
     */
    public static UserInfoResponse getLoginedAccount() {
        // Once loaded, the cached object is returned without touching preferences again, so later
        // preference writes are seen only after logout or removeAccount clears it.
        if (userInfoResponse != null) {
            return userInfoResponse;
        }
        boolean isLogin = (boolean) SharedPreferencesUtil.getParam(AccountKeys.IS_LOGIN, false);

        if (!isLogin) {
            userInfoResponse = null;
        }
        // The result depends on the stored JSON: empty text or a parse exception both give null,
        // and any parsable JSON becomes the new cached profile.
        String accountJsonStr = (String) SharedPreferencesUtil.getParam(AccountKeys.ACCOUNT_INFO, "");

        if (!TextUtils.isEmpty(accountJsonStr)) {
            try {
                userInfoResponse = JSON.parseObject(accountJsonStr, UserInfoResponse.class);
            } catch (Exception e) {
                userInfoResponse = null;
            }
        } else {
            userInfoResponse = null;
        }

        return userInfoResponse;
    }

    /**
     * 根据昵称生成用户Id
     * @return
     */
    public static String generateUserId() {
        // When no profile is stored, getNickname returns its placeholder text, so every logged-out
        // caller hashes the same string and gets the same id.
        String nickName = getNickname();
        return MD5Util.getMd5(nickName);
    }

    /**
     * 昵称
     */
    public static String getNickname() {
        // Same pattern as the other getters: try a lazy load, then fall back to a neutral value
        // (empty string, false or 0) when there is still no profile.
        if (userInfoResponse == null) {
            getLoginedAccount();
        }
        if (userInfoResponse == null) {
            return "未登录";
        }
        return userInfoResponse.getNickname();
    }

    /**
     * 头像
     */
    public static String getAvatar() {
        if (userInfoResponse == null) {
            getLoginedAccount();
        }
        if (userInfoResponse == null) {
            return "";
        }
        return userInfoResponse.getAvatar();
    }

    /**
     * app AI 头像
     * @return
     */
    public static String getAIAvatar() {
        if (userInfoResponse == null) {
            getLoginedAccount();
        }
        if (userInfoResponse == null) {
            return "";
        }
        return userInfoResponse.getAi_avatar();
    }

    /**
     *电话
     */
    public static String getPhoneNumber() {
        if (userInfoResponse == null) {
            getLoginedAccount();
        }
        if (userInfoResponse == null) {
            return "";
        }
        return userInfoResponse.getUser_has_bind_phone();
    }

    /**
     * 生日
     */
    public static String getBirthday() {
        if (userInfoResponse == null) {
            getLoginedAccount();
        }
        if (userInfoResponse == null) {
            return "";
        }
        return userInfoResponse.getBirth_day();
    }

    /**
     * 性别
     */
    public static String getGenderChinese() {
        if (userInfoResponse == null) {
            getLoginedAccount();
        }
        if (userInfoResponse == null) {
            return "";
        }
        return userInfoResponse.getGenderChinese();
    }

    public static String getGender() {
        if (userInfoResponse == null) {
            getLoginedAccount();
        }
        if (userInfoResponse == null) {
            return "";
        }
        return userInfoResponse.getGender();
    }

    public static boolean isBoy() {
        if (userInfoResponse == null) {
            getLoginedAccount();
        }
        if (userInfoResponse == null) {
            return false;
        }
        return userInfoResponse.isBoy();
    }
    /**
     * 年龄
     */
    public static String getAgeStr() {
        if (userInfoResponse == null) {
            getLoginedAccount();
        }
        if (userInfoResponse == null) {
            return "";
        }
        return userInfoResponse.getAgeStr();
    }

    /**
     * 年龄
     * @return
     */
    public static int getAge() {
        if (userInfoResponse == null) {
            getLoginedAccount();
        }
        if (userInfoResponse == null) {
            return 0;
        }
        return userInfoResponse.getAge();
    }

    /**
     * 绘本关卡
     */
    public static int getDoneChapters() {
        if (userInfoResponse == null) {
            getLoginedAccount();
        }
        if (userInfoResponse == null) {
            return 0;
        }
        return userInfoResponse.getDone_chapters();
    }

    public static int getMyCourseCount() {
        if (userInfoResponse == null) {
            getLoginedAccount();
        }
        if (userInfoResponse == null) {
            return 0;
        }
        return userInfoResponse.getUser_course_num();
    }

    /**
     * 累积绘本学习时长
     */
    public static int getLearningHours() {
        if (userInfoResponse == null) {
            getLoginedAccount();
        }
        if (userInfoResponse == null) {
            return 0;
        }
        return userInfoResponse.getLearning_hours();
    }

    /**
     * Preferences are cleared before the memory copy is nulled, so a getter running afterwards
     * cannot reload the old profile from storage.
     */
    public static void logout() {
        SharedPreferencesUtil.setParam(AccountKeys.IS_LOGIN, false);
        SharedPreferencesUtil.setParam(AccountKeys.ACCOUNT_INFO, "");
        LocalTokenCache.cleanTokenCache();
        isUpdated = true;
        userInfoResponse = null;
        // An empty token header stops later requests from carrying the old token.
        HttpManager.getInstance().setTokenHeader("");
        EventBus.getDefault().post(new LoginStateChangedEvent());
    }

    /**
     * 清空缓存登录信息
     */
    public static void clearCacheLoginInfo() {
        SharedPreferencesUtil.setParam(SAccountUtil.KEY_LOGIN_CACHE_INFO, "");
    }

    /**
     * Set on every updateAvatar call, even when no profile is loaded.
     */
    public static String sAvatarUrl = "";
    public static String sAIAvatarUrl = "";
    /**
     * 更新头像
     *
     * @param url
     */
    public static void updateAvatar(String url, String ai_url) {
        JLogUtil.d("updateAvatar() called with: url = [" + url + "], ai_url = [" + ai_url + "]");
        sAvatarUrl = url;
        sAIAvatarUrl = ai_url;
        // Without a loaded profile, only the static URL fields change; nothing is written to
        // preferences and isUpdated stays as it was.
        if (userInfoResponse != null) {
            userInfoResponse.setAvatar(url);
            userInfoResponse.setAi_avatar(ai_url);
        } else {
            return;
        }
        String accountJsonStr = JSON.toJSONString(userInfoResponse);
        // The whole profile is rewritten as JSON so the new avatar URLs survive a restart.
        SharedPreferencesUtil.setParam(AccountKeys.IS_LOGIN, true);
        SharedPreferencesUtil.setParam(AccountKeys.ACCOUNT_INFO, accountJsonStr);
        isUpdated = true;
    }

    /**
     * 清除内存中的账户信息
     */
    public static void removeAccount() {
        // Clears memory only; the stored JSON is left, so the next getter call reloads the same
        // profile from preferences.
        userInfoResponse = null;
        isUpdated = true;
    }

    public static boolean isUpdated() {
        return isUpdated;
    }

    public static void setUpdated(boolean updated) {
        isUpdated = updated;
    }

    /**
     * Writes both tokens to local storage and to the HTTP client so persisted and in-flight state
     * match; response must not be null.
     */
    public static void syncTokenInfo(LoginResponse response) {
        //缓存本地token
        LocalTokenCache.setLocalCacheToken(response.getToken());
        LocalTokenCache.setLocalCacheRefreshToken(response.getRefreshToken());
        //设置请求token
        HttpManager.getInstance().setTokenHeader(response.getToken());
        //设置刷新token
        HttpManager.getInstance().setRefreshToken(response.getRefreshToken());
    }
}

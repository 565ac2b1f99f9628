package com.britetro.littlebud.lib.net.bean;

import com.britetro.littlebud.lib.cache.MMKVUtils;
import com.britetro.littlebud.lib.utils.SPKeys;

/**
 * The login token, the refresh token and the WeChat union id, kept in MMKV across launches.
 */
public class LocalTokenCache {
    private static final String KEY_TOKEN = SPKeys.getCustomKey("Account", "TOKEN");
    private static final String KEY_REFRESH_TOKEN = SPKeys.getCustomKey("Account", "REFRESH_TOKEN");
    private static final String KEY_UNION_ID = SPKeys.getCustomKey("Account", "UNION_ID");

    public static String getLocalCacheToken() {
        return MMKVUtils.getString(KEY_TOKEN);
    }

    public static void setLocalCacheToken(String token) {
        MMKVUtils.put(KEY_TOKEN, token == null ? "" : token);
    }

    public static void setLocalCacheRefreshToken(String refreshToken) {
        MMKVUtils.put(KEY_REFRESH_TOKEN, refreshToken == null ? "" : refreshToken);
    }

    public static String getUnionId() {
        return MMKVUtils.getString(KEY_UNION_ID);
    }

    public static void setUnionId(String unionId) {
        MMKVUtils.put(KEY_UNION_ID, unionId == null ? "" : unionId);
    }

    /**
     * Drops both tokens on logout; the union id stays for the next WeChat login.
     */
    public static void cleanTokenCache() {
        MMKVUtils.removeKey(KEY_TOKEN);
        MMKVUtils.removeKey(KEY_REFRESH_TOKEN);
    }
}

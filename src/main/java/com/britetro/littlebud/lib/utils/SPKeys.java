package com.britetro.littlebud.lib.utils;

/**
 * SharedPreferences key管理器
 * 格式  功能名 _key
 */
public class SPKeys {
    public static final String KEY_IS_LATEST_VERSION = "KEY_IS_LATEST_VERSION";//是否是最新版本
    public static final String KEY_OVERLAY_SERVICE_RUNNING = "KEY_OVERLAY_SERVICE_RUNNING";//OverlayService服务是否正在运行
    public static final String KEY_CONNECT_SERVICE_RUNNING = "KEY_CONNECT_SERVICE_RUNNING";//ConnectService服务是否正在运行
    /**
     * The stored key string differs from the constant name; changing it loses flags saved under
     * the old string.
     */
    public static final String KEY_REBOOT_FLAG = "KEY_REBOOT_FLAG20202";//重启设备的标记

    public class Account {//帐号相关的存储key放这
        public static final String IS_LOGIN = "IS_LOGIN";//是否已经登录
        public static final String KEY_LOGIN_CACHE_INFO = "KEY_LOGIN_CACHE_INFO";//用户登录信息
        public static final String ACCOUNT_INFO = "ACCOUNT_INFO";//帐号详情
        public static final String ACCOUNT_BIND_INFO = "ACCOUNT_BIND_INFO";//绑定了几个帐号的信息
        public static final String PUSH_CLIENT_ID = "PUSH_CLIENT_ID";//推送的ID
    }

    /**
     * 生成自定义key
     *
     * @param classTag   key 定义所属大类
     * @param contentKey 自定义key内容
     * @return 组合后的新key
     */
    public static String getCustomKey(String classTag, String contentKey) {
        // Example: ("Account", "IS_LOGIN") gives "Account_IS_LOGIN"; a null part becomes the text
        // "null".
        return classTag + "_" + contentKey;
    }
}

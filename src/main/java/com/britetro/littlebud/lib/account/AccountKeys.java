/*
 * Shared preference key names for login state, account JSON, bind info, push id and the selected
 * environment; several carry a version suffix in their stored value.
 */
package com.britetro.littlebud.lib.account;

public interface AccountKeys {
    /**
     * 判断用户是否登录
     */
    String IS_LOGIN = "IS_LOGIN_V1";

    /**
     * 登录账户信息
     */
    String ACCOUNT_INFO = "ACCOUNT_INFO_V1";

    /**
     * 绑定信息
     */
    String ACCOUNT_BIND_INFO = "ACCOUNT_BIND_INFO";

    /**
     * 推送id
     */
    String PUSH_CLIENT_ID = "PUSH_CLIENT_ID";
    /**
     * 设置当前的环境
     */
    String KEY_CURR_ENVIRONMENT="KEY_CURR_ENVIRONMENT_V1";
}

/*
 * The kinds of active connection that getNetWorkState reports.
 */
package com.fentavel.lib.receiver;

public enum NetworkStatus {
    //网络未链接，手机网络，wifi网络
    NETWORK_NONE, NETWORK_MOBILE, NETWORK_WIFI
}

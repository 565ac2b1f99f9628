/*
 * Bean for a WeChat QR-code login signature: a nonce string, the sign and a timestamp, each with a
 * getter and setter. The timestamp is an int, so a millisecond-sized value would not fit in it.
 */
package com.britetro.littlebud.lib.okhttp.response;

/**
 * Signature the server makes for a WeChat QR-code login.
 */
public class WeChatLoginParam {
    private String noncestr;
    private String sign;
    private int timestamp;

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }
}
